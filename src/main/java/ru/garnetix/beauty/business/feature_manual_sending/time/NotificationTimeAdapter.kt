/*
 * Shows delay labels as clickable rows in a RecyclerView: the ListAdapter diffs plain strings by
 * equality, each view holder writes its label into the row, and a tap passes the row view and its
 * adapter position to the supplied callback.
 */
package ru.garnetix.beauty.business.feature_manual_sending.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.feature_manual_sending.R
import ru.garnetix.beauty.business.feature_manual_sending.databinding.ListItemNotificationTimeBinding

class NotificationTimeAdapter(val callback: SimpleItemClickListener)
    : ListAdapter<String, BaseViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutItem = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_notification_time, parent, false)
        return NotificationTimeViewHolder(layoutItem)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    class DiffCallback : DiffUtil.ItemCallback<String>() {
        /**
         * A string has no identity apart from its value, so identity and content checks are the
         * same; two equal labels count as one item for diffing.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }

    inner class NotificationTimeViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        private val binding = ListItemNotificationTimeBinding.bind(containerView)


        init {
            containerView.setOnClickListener {
                // The position is read when the tap happens, so it follows any later list changes
                // rather than the position at creation time.
                callback.onItemClick(it, bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            with(binding) {
                // getItem comes from the enclosing ListAdapter, which is why the holder is an
                // inner class.
                tvNotificationTime.text = getItem(pos)
            }
        }

    }
}
