/*
 * Binds a list of Mailing items to swipeable rows and passes row actions to a MailingCallBack.
 * Each row is inflated in onCreateViewHolder. MailingVH.render then reads its item from the shared
 * items list and fills in the text, status color, channel icon and the read and received progress
 * bars. The adapter-wide binderHelper tracks each row's swipe layout, and taps on a row, its
 * delete area or its archive area send the mailing id to the listener.
 */
package ru.garnetix.beauty.business.feature_mass_mailing

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.base.recycler.swipe.ViewBinderHelper
import ru.garnetix.beauty.business.common.entity.massmailing.Mailing
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_mass_mailing.databinding.ListItemMailingSwipeBinding

class MassMailingAdapter(
    private var listener: MailingCallBack
) : RecyclerArrayAdapter<Mailing, BaseViewHolder>() {

    /**
     * Lives on the adapter rather than on a holder, so swipe state is kept outside any single
     * recycled view; render keys it by mailing id.
     */
    val binderHelper = ViewBinderHelper()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_mailing_swipe, parent, false)

        return MailingVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = items.size

    /**
     * Every position reports header id 0, and no header holder is ever created.
     */
    override fun getHeaderId(position: Int): Long {
        return 0L
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {

    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }


    inner class MailingVH(override val containerView: View) :
        BaseViewHolder(containerView) {

        val binding = ListItemMailingSwipeBinding.bind(containerView)

        override fun render(pos: Int) {

            // Keyed by the mailing id rather than the position, so the binding follows the item
            // when positions shift.
            binderHelper.bind(binding.swipeLayout, items[pos].id.toString())

            val mailing = items[pos]
            with(binding) {
                with(mailingContent) {
                    // Shows the read percentage with a percent sign, or 0 when there is no
                    // statistic; a readPercent of 42 gives "42%".
                    tvProgress.text = (mailing.statistic?.readPercent ?: 0).toString() + "%"
                    tvName.text = mailing.name
                    tvDate.text =
                        DateUtil.createUiDateWithoutTime(mailing.date) + " " + DateUtil.getYearFromDate(
                            mailing.date
                        )
                    tvStatus.text = mailing.mailingStatus.value
                    // Color.parseColor throws IllegalArgumentException if the status color string
                    // cannot be parsed.
                    tvStatus.setTextColor(Color.parseColor(mailing.mailingStatus.color))

                    Glide
                        .with(containerView)
                        .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                        .load(mailing.mailingChannel.icon)
                        .into(ivImage)

                    // Both bars fall back to 0 when statistic is null. In that case the dimming
                    // check below compares null with 0, which is false, so the area stays fully
                    // opaque.
                    pbInner.progress = mailing.statistic?.readPercent ?: 0
                    pbOut.progress = mailing.statistic?.receivedPercent ?: 0
                    // Dim the progress area for mailings with nothing sent or read yet
                    pbArea.alpha = if (mailing.statistic?.read == 0 && mailing.statistic?.sent == 0 ) 0.5f else 1f

                    // Listeners are reassigned on every bind, so a recycled holder reports the id
                    // of the mailing it currently shows.
                    root.setOnClickListener {
                        listener.onMailingItemClick(mailing.id)
                    }
                }

                clDelete.setOnClickListener {
                    listener.onMailingDelete(mailing.id)
                }

                clArchive.setOnClickListener {
                    listener.onMailingArchive(mailing.id)
                }
            }
        }
    }


}
