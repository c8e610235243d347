/*
 * Shows a list of Time entries as hour chips and passes taps to a TimeFilterCallback. Each bind
 * reads the item at that position from the base array adapter. A checked item gets white text on
 * the blue background, and any other item gets the plain colours. The adapter itself never changes
 * the checked flag, so a chip changes its look only after the items are updated and rebound.
 */
package ru.garnetix.beauty.business.feature_fixtime.timesettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.entity.fixTime.Time
import ru.garnetix.beauty.business.feature_fixtime.R
import ru.garnetix.beauty.business.feature_fixtime.databinding.ListItemTimeFilterBinding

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

    /**
     * Every item reports header id 0, and the header holder methods create and bind nothing.
     */
    override fun getHeaderId(position: Int): Long {
        return 0L
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }

    inner class TimeVH(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemTimeFilterBinding.bind(containerView)

        override fun render(pos: Int) {
            // For a timeUI of "09:30" the chip shows "09"; a value with no colon is shown whole,
            // and a null item or null timeUI shows empty text.
            val time = getItem(pos)
            // Shows only the hour part of the time
            binding.tvTimeFilterName.text = time?.timeUI?.split(":")?.get(0).orEmpty()
            binding.tvTimeFilterName.setTextColor(
                Extensions.getClr(
                    containerView,
                    if (time != null && time.checked) R.color.white else R.color.color_text
                )
            )
            binding.cvTime.background = if (time != null && time.checked) Extensions.getDrwbl(
                containerView,
                R.drawable.background_item_clicked_blue_12
            )
            else Extensions.getDrwbl(containerView, R.drawable.background_item_clicked_window)
            // Set again on every bind so a recycled holder reports the item it now shows; a null
            // item makes the tap do nothing.
            containerView.setOnClickListener {
                if (time != null) {
                    listener.onTimeFilterClicked(time)
                }
            }
        }
    }
}
