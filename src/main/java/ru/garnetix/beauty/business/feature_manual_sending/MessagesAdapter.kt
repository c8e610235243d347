/*
 * Binds a list of ManualMessage entries into rows of one layout. Each row shows an optional
 * company block, the event name, the client's avatar or initials with name and phone, and the
 * message text. The list is replaced as a whole through items. ManualMessageHolder reads its row's
 * entry from that list by position when RecyclerView asks it to render.
 */
package ru.garnetix.beauty.business.feature_manual_sending

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.feature_manual_sending.databinding.ListItemNotificationMessageBinding

class MessagesAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Read only during render, so a change shows on rows bound after it; set it before assigning
     * items, whose setter rebinds every row.
     */
    var needShowCompany = false

    var items: ArrayList<ManualMessage> = ArrayList()
        set(value) {
            field = value
            // Rebinds all rows on each assignment; changing entries inside the current list
            // without reassigning it triggers no refresh.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManualMessageHolder {
        return ManualMessageHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_notification_message, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class ManualMessageHolder(override val containerView: View) :
        BaseViewHolder(containerView) {

        val binding: ListItemNotificationMessageBinding =
            ListItemNotificationMessageBinding.bind(containerView)

        override fun render(pos: Int) {
            items[pos].also {
                with(binding) {
                    rlCompanyInfo.isVisible = needShowCompany
                    vSeparator.isVisible = needShowCompany

                    // A null company passes null to Glide and to the three text views, while the
                    // block's visibility still follows needShowCompany alone.
                    it.company.run {
                        Glide.with(containerView).load(this?.icon)
                            .apply(RequestOptions.circleCropTransform()).into(ivCompanyIcon)
                        tvCompanyName.text = this?.title
                        tvCompanyAddress.text = this?.address
                    }

                    tvEventName.text = it.eventName

                    it.client.also { client ->
                        ivIcon.isVisible = client?.icon != null
                        tvShortName.isVisible = client?.icon == null
                        Glide.with(containerView).load(client?.icon)
                            .apply(RequestOptions.circleCropTransform()).into(ivIcon)
                        tvShortName.text = client?.initials

                        tvClientName.text = client?.name
                        tvClientPhone.text = client?.phone
                    }

                    tvMessage.text = it.text
                }
            }
        }
    }
}
