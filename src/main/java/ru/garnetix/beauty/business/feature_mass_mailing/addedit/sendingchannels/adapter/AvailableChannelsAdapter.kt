/*
 * Shows available mailing channels as rows with a name, a round icon and an optional description
 * followed by a "more" link. Each row forwards taps on the whole item, or on the description text,
 * to onAvailableChannelClicked. Taps on the "more" link go to onMoreClicked with the channel's
 * details URL. Assigning a new channels list redraws every row.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit.sendingchannels.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.massmailing.MailingChannel
import ru.garnetix.beauty.business.feature_mass_mailing.databinding.ListItemChannelBinding

class AvailableChannelsAdapter(val callback: AvailableChannelCallback) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The setter calls notifyDataSetChanged, so assign a new list after changing items; changing
     * the current list in place does not refresh the rows.
     */
    var channels: ArrayList<MailingChannel> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = ListItemChannelBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).root
        return ChannelVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = channels.size

    inner class ChannelVH(
        override val containerView: View
    ) : BaseViewHolder(containerView) {

        val binding: ListItemChannelBinding = ListItemChannelBinding.bind(containerView)

        init {
            // Looks up the channel by bindingAdapterPosition at click time rather than capturing
            // it at bind, so the row reports the channel it currently shows.
            containerView.setOnClickListener {
                callback.onAvailableChannelClicked(channels[bindingAdapterPosition])
            }
        }

        override fun render(pos: Int) {
            val channel = channels[pos]

            binding.name.text = channel.value

            binding.cvChannelTransition.isVisible = false

            binding.description.isGone =
                channel.descriptionList.isNullOrEmpty()

            // Hides the separator only under the last row: with 3 channels, pos 2 gives 3 == 3, so
            // the separator is hidden.
            binding.separator.isVisible = channels.size != pos + 1

            // description
            if (!channel.descriptionList.isNullOrEmpty()) {
                val moreText =
                    App.getStr(R.string.repeat_visit_more)
                // The builder text is the description, one space, then moreText; the span offsets
                // below depend on that exact layout.
                val builder = SpannableStringBuilder(channel.descriptionList + " " + moreText)

                // more
                val moreClickSpan: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Does nothing when the channel has no details URL.
                        channel.detailsURL?.let {
                            callback.onMoreClicked(it)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        ds.color = App.getClr(R.color.blue)
                    }
                }

                // description
                val clickableSpan: ClickableSpan = object : ClickableSpan() {
                    // A tap on the description text selects the channel, the same as a tap on the
                    // row.
                    override fun onClick(widget: View) {
                        callback.onAvailableChannelClicked(channels[bindingAdapterPosition ])
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = App.getClr(R.color.gray_2)
                        ds.isUnderlineText = false
                    }
                }

                // Covers the description only, and the space is left outside both spans. Example:
                // a description of length 4 and a moreText of length 5 give 0..4 here and 5..10
                // for the more span.
                builder.setSpan(
                    clickableSpan, 0, channel.descriptionList?.length ?: 0,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                builder.setSpan(
                    moreClickSpan, (channel.descriptionList?.length ?: 0) + 1,
                    (channel.descriptionList + " " + moreText).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                binding.description.text = builder
                // LinkMovementMethod is what delivers taps to the ClickableSpans. It is set only
                // when a description exists, since the view is hidden otherwise.
                binding.description.movementMethod =
                    LinkMovementMethod.getInstance()
            }

            // Loads the icon cropped to a circle.
            Glide.with(containerView)
                .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                .load(channel.icon)
                .into(binding.ivChannel)
        }
    }
}
