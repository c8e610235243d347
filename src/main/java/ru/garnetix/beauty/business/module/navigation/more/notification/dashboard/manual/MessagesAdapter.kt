/*
 * Shows manual messages as list rows. Each row has an optional company header, the event name, a
 * client photo or initials, the client's name and phone, and the message text. Assigning items
 * redraws the whole list. needShowCompany is read only when a row is bound, so its changes reach
 * rows only as they bind again. Rows pull their data from the adapter's fields inside render.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.databinding.ListItemNotificationMessageBinding

class MessagesAdapter() : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only reassigning the list notifies the adapter. Adding or removing elements in place leaves
     * the rows stale.
     */
    var items = arrayListOf<ManualMessage>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Its setter does not notify. After a change, call notifyDataSetChanged or reassign items to
     * redraw rows already on screen.
     */
    var needShowCompany = false

    override fun getItemCount() = items.size

    /**
     * There is one view type, so every row uses this layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManualMessageHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_notification_message, parent, false)
        return ManualMessageHolder(v)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * It is inner so that render can read items and needShowCompany from the adapter.
     */
    inner class ManualMessageHolder(override val containerView: View) :
        BaseViewHolder(containerView) {

        val binding = ListItemNotificationMessageBinding.bind(containerView)

        override fun render(pos: Int) {
            val item = items[pos]
            // The company block and its separator follow the same flag, so both show or both hide.
            binding.rlCompanyInfo.visibility = if (needShowCompany) VISIBLE else GONE
            binding.vSeparator.visibility = if (needShowCompany) VISIBLE else GONE

            Glide.with(containerView).load(item.company?.icon).apply(RequestOptions.circleCropTransform()).into(binding.ivCompanyIcon)
            // A message with no company gives null here, and TextView shows null text as empty.
            binding.tvCompanyName.text = item.company?.title
            binding.tvCompanyAddress.text = item.company?.address

            binding.tvEventName.text = item.eventName

            // Without a client photo the initials are shown instead
            binding.ivIcon.visibility = if (item.client?.icon != null) VISIBLE else GONE
            // This uses the same test as the line above, so exactly one of photo and initials is
            // visible. For example, a null client makes icon null, which shows tvShortName with
            // null initials.
            binding.tvShortName.visibility = if (item.client?.icon != null) GONE else VISIBLE
            Glide.with(containerView).load(item.client?.icon).apply(RequestOptions.circleCropTransform()).into(binding.ivIcon)
            binding.tvShortName.text = item.client?.initials
            binding.tvClientName.text = item.client?.name
            binding.tvClientPhone.text = item.client?.phone

            binding.tvMessage.text = item.text
        }
    }
}
