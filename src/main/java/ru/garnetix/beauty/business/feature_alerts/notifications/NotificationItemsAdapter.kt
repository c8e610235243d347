/*
 * Shows notification items as rows with a title and a checkbox mirroring each item's enabled flag.
 * Tapping a row flips that flag in the shared items list and redraws the row. Assigning a new list
 * redraws everything. Holders read straight from the adapter's items by position, so the list must
 * cover every bound position.
 */
package ru.garnetix.beauty.business.feature_alerts.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationsResponse
import ru.garnetix.beauty.business.feature_alerts.R
import ru.garnetix.beauty.business.feature_alerts.databinding.ListItemNotificationBinding

class NotificationItemsAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only reassigning the property triggers the full refresh; in-place edits to the list are not
     * announced except through row taps.
     */
    var items : ArrayList<NotificationsResponse.NotificationItem> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_notification, parent, false)
        return NotificationItemHolder(v)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class NotificationItemHolder(override val containerView: View,
    ) : BaseViewHolder(containerView) {

        val binding = ListItemNotificationBinding.bind(containerView)

        init {
            // Tapping a row toggles the notification's enabled state
            containerView.setOnClickListener {
                // The flag is flipped on the list element itself, so any caller holding the same
                // list sees the change.
                items[bindingAdapterPosition].enabled = !items[bindingAdapterPosition].enabled
                notifyItemChanged(bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            val item = items[pos]
            binding.tvName.text = item.getTitle()
            binding.checkBox.isChecked = item.enabled
            // Hides the shadow only on the last row: with three items, positions 0 and 1 show it
            // and position 2 does not.
            binding.shadow.isVisible = items.lastIndex != pos
        }

    }
}
