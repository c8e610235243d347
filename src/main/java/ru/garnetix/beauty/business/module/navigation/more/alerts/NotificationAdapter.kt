/*
 * Shows one card per notification channel in a RecyclerView and turns each card's controls into
 * callback calls or in-place edits of the channel objects. The owner assigns the `notifications`
 * list, which redraws every card. Each holder's `render` uses the channel's `type` string to
 * choose which sections are visible. The phone and email buttons pass the channel's current
 * `value` to the callback. Tapping the label area flips the channel's `enabled` flag on the list
 * object itself and redraws only that card.
 */
package ru.garnetix.beauty.business.module.navigation.more.alerts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationsResponse
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.legacy.databinding.ListItemNotificationParentBinding

class NotificationAdapter(
    val callback: NotificationFragment.NotificationCallback
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only assigning a new list redraws the cards, through `notifyDataSetChanged`; changing the
     * existing list in place redraws nothing. The fragment therefore always assigns a newly built
     * list.
     */
    var notifications: ArrayList<NotificationsResponse.Notification> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_notification_parent, parent, false)
        // All rows use the same layout and `viewType` is ignored. Differences between channel
        // types are made in `render` by showing or hiding sections.
        return NotificationGroupViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    override fun getItemCount(): Int = this.notifications.size


    inner class NotificationGroupViewHolder(
        override val containerView: View
    ) : BaseViewHolder(containerView) {

        val binding: ListItemNotificationParentBinding = ListItemNotificationParentBinding.bind(containerView)
        /**
         * The button captions are read once from the inflated layout, before `render` can replace
         * them with the "change" text. A recycled row whose channel has no value can then get its
         * original caption back.
         */
        private val phoneButtonLabel = binding.phoneButton.text
        private val emailButtonLabel = binding.emailButton.text

        init {
            binding.depositSms.setOnClickListener {
                callback.onSmsClicked()
            }

            binding.phoneButton.setOnClickListener {
                // `bindingAdapterPosition` is `NO_POSITION` while the row is being removed or
                // before pending changes are laid out. Returning early stops the list from being
                // indexed with -1.
                val pos = bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                callback.onPhoneClicked(notifications[pos].value)
            }

            binding.emailButton.setOnClickListener {
                val pos = bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                callback.onEmailClicked(notifications[pos].value)
            }

            // Toggling a channel also re-enables all of its items
            binding.labelArea.setOnClickListener {
                val pos = bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                notifications[pos].enabled = !notifications[pos].enabled
                val notification = notifications[pos]
                notification.items.forEach { item ->
                    item.enabled = true
                }

                // Only this row is rebound. `render` then shows or hides `llBody` and sets the
                // switch from the new flag, and it builds the item list from the re-enabled items.
                notifyItemChanged(pos)
            }
        }

        override fun render(pos: Int) {
            val notification = notifications[pos]
            binding.tvName.text = notification.label
            // An "sms" channel shows the sms and phone areas, and an "email" channel shows the
            // email area. Any other type, such as "push", shows only the name, the switch and its
            // items.
            binding.smsArea.visibility = if (notification.type == "sms") View.VISIBLE else View.GONE
            binding.phoneArea.visibility = if (notification.type == "sms") View.VISIBLE else View.GONE
            binding.emailArea.visibility = if (notification.type == "email") View.VISIBLE else View.GONE
            // The email info block appears only when the email channel is not confirmed.
            binding.infoEmail.visibility = if (notification.type == "email" && !notification.confirmed) View.VISIBLE else View.GONE
            binding.llBody.visibility = if (notification.enabled) View.VISIBLE else View.GONE
            binding.switchView.isChecked = notification.enabled

            if (notification.type == "sms") {
                binding.tvPhone.text = notification.value?.let { FormatUtils.getUIPhone(it) }
                // With a value set, the button reads the "change" string. With a null value it
                // goes back to the caption saved when the row was created.
                binding.phoneButton.text = if (notification.value != null) Beauty.getStr(R.string.change) else phoneButtonLabel
                // The balance is read from the repository's checked project on every bind, not
                // from the notification object.
                binding.smsBalance.text = RepositoryImpl.getInstance().getCheckedProject().smsBalance
            }

            if (notification.type == "email") {
                binding.tvEmail.text = notification.value
                binding.emailButton.text = if (notification.value != null) Beauty.getStr(R.string.change) else emailButtonLabel
            }

            // A new nested adapter is created on every bind, so the item list always shows the
            // channel's current items.
            val adapter = NotificationItemsAdapter()
            adapter.setItems(notification.items)
            binding.rvItems.adapter = adapter
        }

    }
}
