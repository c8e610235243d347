/*
 * Shows removable worker rows with a name, a post, and either an avatar or an initials badge. A
 * delete click passes the current adapter position to callback, and deleteItem then removes that
 * worker and notifies only that row. setItems keeps the caller's list reference rather than
 * copying it, so removals also change that list.
 */
package ru.garnetix.beauty.business.common.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.databinding.ListItemWorkerDropDownBinding
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.ColorUtils

/**
 * Drop-down list of selected workers.
 */
class DropDownWorkersAdapter(
    val callback: SimpleItemClickListener,
) : DropDownAdapter<Worker>() {

    private var workers: ArrayList<Worker> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_worker_drop_down, parent, false)
            .run { ViewHolderWorker(this) }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class ViewHolderWorker(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemWorkerDropDownBinding.bind(containerView)

        init {
            binding.deleteButton.setOnClickListener {
                // The position is read at click time, so it stays correct after earlier rows have
                // been removed.
                callback.onItemClick(it, bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            val worker = workers[pos]

            binding.workerName.text = worker.name
            binding.workerCategory.text = worker.post

            // Without a small image, the initials badge is shown on a background built from the
            // worker id; with one, the icon view is shown instead.
            if (worker.image?.small == null) {
                binding.userShortName.visibility = View.VISIBLE
                binding.workerIcon.visibility = View.GONE
                binding.userShortName.text = worker.shortName
                binding.userShortName.background = ColorUtils.createFixedBackground(worker.id.toLong())
            } else {
                binding.userShortName.visibility = View.GONE
                binding.workerIcon.visibility = View.VISIBLE
            }

            val options = RequestOptions.circleCropTransform()

            // The medium image is loaded with a circular crop in both branches, so the icon view
            // is always the load target, even while it is hidden.
            Glide.with(containerView)
                .applyDefaultRequestOptions(options)
                .load(worker.image?.medium)
                .into(binding.workerIcon)

        }
    }

    override fun setItems(items: ArrayList<Worker>) {
        this@DropDownWorkersAdapter.workers = items
        notifyDataSetChanged()
    }

    /**
     * Remove item and notify data changed.
     */
    override fun deleteItem(position: Int) {
        // Removes the worker and notifies only that row, so the rows below shift up without a full
        // rebind.
        workers[position]?.run { workers.removeAt(position) }
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int {
        return workers.size
    }
}
