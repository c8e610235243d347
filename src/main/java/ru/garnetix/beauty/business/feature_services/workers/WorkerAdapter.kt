/*
 * Shows workers as multi-select rows, each with a name, a post, a round avatar and a checkbox.
 * Selection is kept by the SelectableAdapter base and keyed by each worker's id as a Long, not by
 * row position. setItems replaces the whole list, and every row click toggles one id and then
 * redraws all rows. Each redraw rebuilds the checkbox state from isSelected.
 */
package ru.garnetix.beauty.business.feature_services.workers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SelectableAdapter
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.feature_services.databinding.ListItemWorkerMultiselectBinding

class WorkerAdapter : SelectableAdapter<BaseViewHolder>() {

    /**
     * The RecyclerView positions index straight into this list, so it should change only through
     * setItems, which notifies the adapter.
     */
    private val mItems = mutableListOf<Worker>()

    /**
     * Replaces the list rather than appending to it, because the caller passes the full
     * accumulated list each time.
     */
    fun setItems(workers: List<Worker>) {
        this.mItems.clear()
        this.mItems.addAll(workers)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_worker_multiselect, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(baseViewHolder: BaseViewHolder, position: Int) = baseViewHolder.render(position)

    override fun getItemCount(): Int = mItems.size

    inner class ViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        val binding: ListItemWorkerMultiselectBinding = ListItemWorkerMultiselectBinding.bind(containerView)

        init {
            containerView.setOnClickListener {
                // Reads bindingAdapterPosition at click time, so it gets the row's current
                // position rather than the one it was bound at.
                toggleSelection(mItems[bindingAdapterPosition].id.toLong())
                // A full refresh redraws every checkbox from the id-based selection.
                notifyDataSetChanged()
            }
        }

        override fun render(pos: Int) {
            val item: Worker = mItems[pos]

            binding.tvName.text = item.username
            binding.tvDescription.text = item.post
            // The tick comes only from the selection set, so a recycled view never keeps a stale
            // tick from another worker.
            binding.chkGroup.isChecked = isSelected(item.id.toLong())

            // The first row has no separator above it
            binding.vSeparator.visibility = if (pos != 0) View.VISIBLE else View.GONE
            // If the icon fails to load, the circle-cropped default avatar drawable is shown
            // instead.
            Glide
                .with(containerView)
                .load(item.icon)
                .apply(RequestOptions.circleCropTransform().error(R.drawable.ic_user_ava))
                .into(binding.ivAvatar)

        }
    }
}
