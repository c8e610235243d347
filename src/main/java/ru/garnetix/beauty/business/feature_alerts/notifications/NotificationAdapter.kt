/*
 * Renders a list of notification groups, each row showing sms or email areas chosen by the group's
 * type string, an enable switch and a nested list of items. The adapter owns the list, and
 * assigning a new one redraws every row. Click listeners are attached once per holder and look up
 * the current item by adapter position. Phone, email and deposit taps go to the callback, while
 * tapping the label toggles the group in place and rebinds that row.
 */
package ru.garnetix.beauty.business.feature_alerts.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationsResponse
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_alerts.R
import ru.garnetix.beauty.business.feature_alerts.databinding.ListItemNotificationParentBinding

internal class NotificationAdapter(
    val callback : NotificationFragment.NotificationCallback
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only replacing the whole list triggers a redraw; changing items inside the list does not
     * refresh any row by itself.
     */
    var notifications: ArrayList<NotificationsResponse.Notification> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * There is only one view type, so viewType is ignored and each holder inflates the parent-row
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        NotificationGroupViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_notification_parent, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    override fun getItemCount(): Int = notifications.size
    inner class NotificationGroupViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemNotificationParentBinding.bind(containerView)
        /**
         * These labels are captured from the layout when the holder is built, so a recycled row
         * that showed "change" gets its original text back when bound to an item with a null
         * value.
         */
        private val phoneButtonLabel = binding.phoneButton.text
        private val emailButtonLabel = binding.emailButton.text

        override fun render(pos: Int) {
            val item = notifications[pos]

            binding.tvName.text = item.label
            // smsArea and phoneArea share the "sms" check, and a type that is neither "sms" nor
            // "email" hides all three channel areas.
            binding.smsArea.visibility = if (item.type == "sms") View.VISIBLE else View.GONE
            binding.phoneArea.visibility = if (item.type == "sms") View.VISIBLE else View.GONE
            binding.emailArea.visibility = if (item.type == "email") View.VISIBLE else View.GONE
            // The email info block shows only for unconfirmed email groups.
            binding.infoEmail.visibility = if (item.type == "email" && !item.confirmed) View.VISIBLE else View.GONE
            binding.llBody.visibility = if (item.enabled) View.VISIBLE else View.GONE
            binding.switchView.isChecked = item.enabled

            if (item.type == "sms") {
                binding.tvPhone.text = item.value?.let { FormatUtils.getUIPhone(it) }
                binding.phoneButton.text = if (item.value != null) App.getStr(R.string.change) else phoneButtonLabel

                // The SMS balance comes from the repository's checked project, not from the item,
                // so every sms row shows the same value.
                binding.smsBalance.text = Repository.getInstance().checkedProject.smsBalance
            }
            if (item.type == "email") {
                binding.tvEmail.text = item.value
                binding.emailButton.text = if (item.value != null) App.getStr(R.string.change) else emailButtonLabel
            }

            // A new nested adapter is built on each bind, so the child list is rebuilt whenever
            // this row rebinds, including after notifyItemChanged.
            binding.rvItems.adapter = NotificationItemsAdapter().apply {
                items = item.items
            }
        }

        init {
            binding.depositSms.setOnClickListener {
                callback.onSmsClicked()
            }
            binding.phoneButton.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION while the row is being removed or after a
                // data reset, and the tap is then ignored instead of indexing the list with -1.
                val pos = bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                // A null value is passed on as an empty string.
                callback.onPhoneClicked(notifications[pos].value.orEmpty())
            }
            binding.emailButton.setOnClickListener {
                val pos = bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                callback.onEmailClicked(notifications[pos].value.orEmpty())
            }
            binding.labelArea.setOnClickListener {
                val pos = bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = notifications[pos]

                // This flips the flag on the shared item object, and notifyItemChanged then
                // rebinds the row so the body and switch match it.
                item.enabled = !item.enabled

                // Toggling the group re-enables every item inside it
                item.items.forEach {
                    it.enabled = true
                }

                notifyItemChanged(pos)
            }
        }
    }
}
