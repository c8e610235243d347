/*
 * Shows workers in a drop-down list, each row with a name, a post and either a photo or a coloured
 * short-name badge. Rows render from the shared `workers` list, which `setItems` replaces and
 * `deleteItem` shrinks. A tap on a row's delete button is passed to `callback` with that row's
 * position, and the owner decides whether to call `deleteItem`.
 */
package ru.garnetix.beauty.business.legacy.adapter.entry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.adapter.DropDownAdapter
import ru.garnetix.beauty.business.legacy.databinding.ListItemWorkerDropDownBinding

class DropDownWorkersAdapter(
    val callback: SimpleItemClickListener,
) : DropDownAdapter<Worker>() {

    /**
     * The list passed to `setItems` is stored as is, not copied, so `deleteItem` removes from the
     * caller's list too.
     */
    private var workers: ArrayList<Worker> = arrayListOf()

    inner class ViewHolderWorker(override val containerView: View): BaseViewHolder(containerView) {


        val binding = ListItemWorkerDropDownBinding.bind(containerView)

        init {

            // `bindingAdapterPosition` is `RecyclerView.NO_POSITION` (-1) if the holder is no
            // longer bound, and the callback gets that value unchanged.
            binding.deleteButton.setOnClickListener {
                callback.onItemClick(it, bindingAdapterPosition)
            }
        }


        override fun render(pos: Int) {
            val item = workers[pos]
            binding.workerName.text = item.name
            binding.workerCategory.text = item.post

            // The photo view and the badge are mutually exclusive: a small image shows the icon,
            // and a missing one shows the short name on a background built from the worker id.
            if (item.image?.small != null) {
                binding.userShortName.visibility = View.GONE
                binding.workerIcon.visibility = View.VISIBLE
            } else {
                binding.userShortName.visibility = View.VISIBLE
                binding.workerIcon.visibility = View.GONE
                binding.userShortName.text = item.shortName
                binding.userShortName.background =
                    ColorUtils.createFixedBackground(item.id.toLong())
            }
            // Runs in both branches. It loads the medium image, cropped to a circle, even when the
            // icon is hidden, and the medium URL may be null.
            Glide.with(containerView)
                .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                .load(item.image?.medium)
                .into(binding.workerIcon)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolderWorker(LayoutInflater.from(parent.context).inflate(R.layout.list_item_worker_drop_down,parent,false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun setItems(items: ArrayList<Worker>) {
        workers = items
        notifyDataSetChanged()
    }

    override fun deleteItem(position: Int) {
        // `position` must lie within `workers`, or `get` throws before anything is removed or
        // notified.
        if (workers.get(position) != null) {
            workers.removeAt(position)
        }
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int {
        return workers.size
    }


}
