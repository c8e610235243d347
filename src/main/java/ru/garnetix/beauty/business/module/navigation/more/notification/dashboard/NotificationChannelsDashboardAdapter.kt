/*
 * Shows each notification channel as a row chosen by the channel's name: a round icon, its value,
 * a coloured status line, an optional info line and an action button. Assigning items replaces the
 * list and rebinds every row. render reads the channel at the bound position and sets the views
 * for that channel kind. Taps on the row and on the action button go through one click handler.
 * That handler reports the current adapter position to the ChannelItemClickListener given to the
 * constructor.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty.Companion.getClr
import ru.garnetix.beauty.business.common.Beauty.Companion.getStr
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.notification.NotificationChannel
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.databinding.ListItemNotificationDashboardChannelBinding

class NotificationChannelsDashboardAdapter(
    private val listener: ChannelItemClickListener
) :
    RecyclerView.Adapter<BaseViewHolder>() {
    var items = arrayListOf<NotificationChannel>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_notification_dashboard_channel, parent, false)
        return NotificationStatusVH(v)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = items.size

    inner class NotificationStatusVH(override val containerView: View) :
        BaseViewHolder(containerView),
        View.OnClickListener {
        val binding = ListItemNotificationDashboardChannelBinding.bind(containerView)

        /**
         * The holder itself is the listener for both views, and onClick tells them apart by
         * comparing the clicked view.
         */
        init {
            containerView.setOnClickListener(this)
            binding.cvChannelTransition.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            val channel = items[pos]
            // Circle-crop is applied as the default options of this Glide request, so the icon is
            // drawn as a circle.
            val imageAngerDrawable = RequestOptions.circleCropTransform()
            Glide.with(containerView)
                .applyDefaultRequestOptions(imageAngerDrawable)
                .load(channel.icon)
                .into(binding.ivChannel)

            binding.tvChannelName.text = channel.channelValue

            // The literals are lowercased before matching, so a name matches only when it is
            // already lower case. For example, "online" matches, while "ONLINE" falls through to
            // else.
            when (channel.name) {
                "ONLINE".lowercase() -> {
                    // Online shows the action button only while the channel is inactive. isActive
                    // == true treats null the same as false.
                    binding.tvChannelInfo.visibility = View.GONE
                    binding.tvChannelStatus.text =
                        if (channel.isActive == true) getStr(R.string.text_connected) else getStr(
                            R.string.text_turned_off_channel
                        )
                    binding.tvChannelStatus.setTextColor(
                        if (channel.isActive == true) getClr(R.color.green) else getClr(
                            R.color.red
                        )
                    )
                    binding.cvChannelTransition.visibility =
                        if (channel.isActive == true) View.GONE else View.VISIBLE
                }
                "SMS".lowercase() -> {
                    // When params is null, the nullable toString puts the text "null" after the
                    // label.
                    binding.tvChannelStatus.text =
                        getStr(R.string.text_reserved) + " " + (channel.params?.reservedAmount.toString())
                    binding.tvChannelStatus.setTextColor(getClr(R.color.gray_4))
                    binding.tvChannelInfo.text =
                        getStr(R.string.client_balance) + " " + (channel.params?.channelParamsValue.toString())
                    binding.tvExtend.text = getStr(R.string.deposit_sms)
                    binding.tvChannelInfo.visibility = View.VISIBLE
                    // Each branch sets the visibility of both the info line and the action button,
                    // because recycled rows keep whatever the previous channel left.
                    binding.cvChannelTransition.visibility = View.VISIBLE
                }
                "BRAND".lowercase() -> {
                    binding.tvChannelInfo.visibility = View.GONE
                    binding.cvChannelTransition.visibility = View.VISIBLE
                    binding.tvChannelStatus.text =
                        if (channel.isActive == true) getStr(R.string.text_connected) else getStr(
                            R.string.text_turned_off_channel
                        )
                    binding.tvChannelStatus.setTextColor(
                        if (channel.isActive == true) getClr(R.color.green) else getClr(
                            R.color.red
                        )
                    )
                }
                else -> {
                    binding.tvChannelStatus.text =
                        if (channel.isActive == true) getStr(R.string.text_connected) else getStr(
                            R.string.text_turned_off_channel
                        )
                    binding.tvChannelStatus.setTextColor(
                        if (channel.isActive == true) getClr(R.color.green) else getClr(
                            R.color.red
                        )
                    )

                    binding.cvChannelTransition.visibility = View.VISIBLE
                    // The info line is shown only when a paid-to value exists, though its text is
                    // set in both cases.
                    binding.tvChannelInfo.visibility =
                        if (channel.params?.paidTo.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // Only the part before the first space of the formatted value is kept.
                    binding.tvChannelInfo.text =
                        getStr(R.string.text_channel_deposited) + " " + DateUtil
                            .createUiDigitDateFromString(channel.params?.paidTo)
                            .split(" ")[0]
                    // The label reads extend only for an active channel with a paid-to value.
                    // Inactive or unpaid channels get activate.
                    binding.tvExtend.text = run {
                        if (channel.isActive == true) {
                            if (channel.params?.paidTo.isNullOrEmpty()) {
                                getStr(R.string.activate)
                            } else {
                                getStr(R.string.extend)
                            }
                        } else {
                            getStr(R.string.activate)
                        }
                    }
                }
            }
        }

        override fun onClick(view: View?) {
            if (view == containerView) {
                // bindingAdapterPosition is passed unchecked, so it may be
                // RecyclerView.NO_POSITION if the row was unbound before the click arrived.
                listener.onChannelClick(view, bindingAdapterPosition)
            }
            if (view == binding.cvChannelTransition) {
                listener.onActivateChannelClick(bindingAdapterPosition)
            }
        }
    }

    /**
     * render matches on the name string and does not use these constants.
     */
    enum class ChannelType {
        PUSH, SMS, TELEGRAM, WHATSAPP, CHAT, ONLINE, BRAND
    }
}
