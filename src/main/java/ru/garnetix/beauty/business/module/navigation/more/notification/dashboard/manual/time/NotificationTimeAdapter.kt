/*
 * Shows a list of text labels in a RecyclerView and reports row taps. Each row is inflated from
 * list_item_notification_time and bound with view binding. On each tap the row's current adapter
 * position goes to the listener passed to the constructor. Lists are diffed by plain string
 * equality.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.legacy.databinding.ListItemNotificationTimeBinding

class NotificationTimeAdapter(val callback: SimpleItemClickListener) : ListAdapter<String, BaseViewHolder>(DiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return NotificationTimeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_notification_time, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Each item is only a string, so the identity check and the content check are the same
     * comparison. Two equal labels count as one item, so every label in a list needs to be
     * distinct.
     */
    class DiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = (oldItem == newItem)
        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }

    inner class NotificationTimeViewHolder(override val containerView: View): BaseViewHolder(containerView) {
        private val binding: ListItemNotificationTimeBinding = ListItemNotificationTimeBinding.bind(containerView)

        init {
            // The listener is attached once per holder and reads bindingAdapterPosition at click
            // time. It therefore gets the row's current position, not the position it was first
            // bound at. While the row is being removed this can be RecyclerView.NO_POSITION (-1),
            // and that value is passed on unchanged.
            containerView.setOnClickListener { callback.onItemClick(it, bindingAdapterPosition) }
        }

        override fun render(pos: Int) {
            // Reads from the list last given to submitList, so the label matches the entry at that
            // position in the view model's list.
            val item = getItem(pos)
            binding.tvNotificationTime.text = item
        }
    }
}
