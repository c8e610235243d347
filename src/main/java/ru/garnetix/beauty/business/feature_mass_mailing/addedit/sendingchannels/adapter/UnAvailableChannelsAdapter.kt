/*
 * Shows mailing channels that cannot be used right now, one card row each, and reports taps back
 * through the callback passed in. The host assigns the whole list to channels, which redraws every
 * row. Each row shows the channel's name and its icon, cropped to a circle by Glide. When a
 * channel has a description, the row also shows that text followed by a clickable "more" link.
 * Tapping the card reports the channel, and tapping the link reports the channel's details URL.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit.sendingchannels.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.massmailing.MailingChannel
import ru.garnetix.beauty.business.feature_mass_mailing.databinding.ListItemChannelBinding

class UnAvailableChannelsAdapter(val callback: UnAvailableChannelsCallback) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Assigning a new list calls notifyDataSetChanged, so every row is rebound. Changing the list
     * in place does not refresh the rows.
     */
    var channels = arrayListOf<MailingChannel>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = ChannelVH(
        ListItemChannelBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).root
    )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = channels.size

    /**
     * This is an inner class so its click handlers can read the adapter's current channels and
     * callback.
     */
    inner class ChannelVH(override val containerView: View) : BaseViewHolder(containerView) {

        val binding: ListItemChannelBinding = ListItemChannelBinding.bind(containerView)

        init {
            // The listener is set once per holder and reads bindingAdapterPosition at click time,
            // so a recycled holder reports the channel it now shows.
            binding.cvChannelTransition.setOnClickListener {
                callback.onUnAvailableChannelClicked(channels[bindingAdapterPosition])
            }
        }

        override fun render(pos: Int) {
            val channel = channels[pos]

            binding.name.text = channel.value

            // Rows are recycled, so visibility is set on every bind instead of relying on an
            // earlier state.
            binding.cvChannelTransition.visibility = View.VISIBLE
            binding.description.visibility =
                if (!channel.descriptionList.isNullOrEmpty()) View.VISIBLE else View.GONE
            // The divider is hidden only on the last row. With 3 channels, pos 2 gives 3 == 3, so
            // the divider is GONE.
            binding.separator.visibility =
                if (channels.size != pos + 1) View.VISIBLE else View.GONE

            // When the description is empty, the text is left as it is but the view is hidden.
            if (!channel.descriptionList.isNullOrEmpty()) {
                val descriptionStr = channel.descriptionList
                val moreStr = App.getStr(R.string.repeat_visit_more)
                val descMore = "$descriptionStr $moreStr"
                val spannableStr = SpannableStringBuilder(descMore)
                // Only the trailing "more" part is clickable
                spannableStr.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val url = channel.detailsURL
                        // With no details URL, a tap on "more" does nothing.
                        if (url != null) {
                            callback.onMoreClicked(url)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // The link shows in the app's blue with no underline, instead of the
                        // default link style.
                        ds.isUnderlineText = false
                        ds.color = App.getClr(R.color.blue)
                    }
                }, (descriptionStr?.length ?: 0) + 1, descMore.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


                binding.description.text = spannableStr
                // Without LinkMovementMethod, the TextView does not send touches to the
                // ClickableSpan.
                binding.description.movementMethod = LinkMovementMethod.getInstance()
            }

            Glide.with(containerView).applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                .load(channel.icon)
                .into(binding.ivChannel)
        }
    }
}
