/*
 * Renders Time entries as tappable chips and forwards taps to a TimeFilterCallback. Each row is
 * inflated from list_item_time_filter and drawn by TimeVH.render from getItem. Nothing here flips
 * an item's checked flag, so a chip's colors change only after the callback's owner updates the
 * item and the list is rebound.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.timesettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getDrwbl
import ru.garnetix.beauty.business.common.entity.fixTime.Time
import ru.garnetix.beauty.business.databinding.ListItemTimeFilterBinding
import ru.garnetix.beauty.business.legacy.adapter.RecyclerArrayAdapter

class TimeFilterAdapter(
    private val listener: TimeFilterCallback
) : RecyclerArrayAdapter<Time, BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return TimeVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_time_filter, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class TimeVH(override val containerView: View) : BaseViewHolder(containerView) {

        /**
         * Bound once when the holder is created and reused by every later render of this recycled
         * row.
         */
        val binding = ListItemTimeFilterBinding.bind(containerView)

        override fun render(pos: Int) {
            val item = getItem(pos)

            with(binding) {
                // Only the text before the first colon is shown, so "09:30" reads "09"; a string
                // with no colon is shown whole.
                tvTimeFilterName.text = item.timeUI.split(":")[0]
                tvTimeFilterName.setTextColor(if (item.checked) containerView.getClr(R.color.white) else containerView.getClr(R.color.color_text))

                cvTime.background =
                    if (item.checked) containerView.getDrwbl(R.drawable.background_item_clicked_blue_12) else containerView.getDrwbl(R.drawable.background_item_clicked_window)

                // The listener is replaced on each bind so a tap reports the item bound now, not
                // one this holder showed earlier.
                containerView.setOnClickListener {
                    listener.onTimeFilterClicked(item)
                }
            }
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /**
     * No header holder is built, and every position reports the same header id 0.
     */
    override fun getHeaderId(position: Int): Long {
        return 0L
    }
}
