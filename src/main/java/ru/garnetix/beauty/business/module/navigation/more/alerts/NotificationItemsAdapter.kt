/*
 * Shows notification settings as rows with a title and a checkbox. Tapping a row flips that item's
 * enabled flag in place and redraws only that row. Assigning a new list to items redraws every
 * row. Changes made directly to the list are not shown until a notify call is made. Every holder
 * reads from the same items list by position.
 */
package ru.garnetix.beauty.business.module.navigation.more.alerts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationsResponse
import ru.garnetix.beauty.business.legacy.databinding.ListItemNotificationBinding

class NotificationItemsAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    var items = ArrayList<NotificationsResponse.NotificationItem>()
        get
        set(value) {
            field = value
            // Redraws every row because a whole new list may differ in size and content.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_notification, parent, false)
        return NotificationItemHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class NotificationItemHolder(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemNotificationBinding.bind(containerView)

        init {
            containerView.setOnClickListener {
                // Reads bindingAdapterPosition at tap time rather than a position captured at
                // bind, so the current row is toggled even after rows shift.
                items[bindingAdapterPosition].enabled = !items[bindingAdapterPosition].enabled
                notifyItemChanged(bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            val notificationItem = items[pos]
            binding.tvName.text = notificationItem.title
            binding.checkBox.isChecked = notificationItem.enabled
            // Hides the separator shadow on the last row only. For example, with 3 items, position
            // 2 gives 3 - 1 == 2, so it is GONE, while positions 0 and 1 keep it VISIBLE.
            binding.shadow.visibility = if (items.count() - 1 == pos) View.GONE else View.VISIBLE
        }
    }

}
