/*
 * Displays Time slots as selectable chips inflated from list_item_time_fixed_time and reports taps
 * to a TimeCallback. TimeVH.render fetches the item for its position and formats shortTimeUI for
 * 24-hour or AM/PM display. It then picks text color and background from the checked flag. The
 * adapter does not toggle that flag, so the callback's owner has to change the item and refresh
 * the list.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.timesettings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getDrwbl
import ru.garnetix.beauty.business.common.entity.fixTime.Time
import ru.garnetix.beauty.business.common.utils.AmPmUtils
import ru.garnetix.beauty.business.databinding.ListItemTimeFixedTimeBinding
import ru.garnetix.beauty.business.legacy.adapter.RecyclerArrayAdapter

class NoonDaysAdapter(private val listener: TimeCallback) :
    RecyclerArrayAdapter<Time, BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return TimeVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_time_fixed_time, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class TimeVH(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemTimeFixedTimeBinding.bind(containerView)

        override fun render(pos: Int) {
            val item = getItem(pos)

            with(binding) {
                // The format is re-read on each render, so rebinding is enough to switch between
                // 24-hour and AM/PM text.
                tvTimeWeekName.text =
                    if (Beauty.is24HourFormat())
                        item.shortTimeUI
                    else
                        AmPmUtils.convertFromString(item.shortTimeUI)

                // A checked chip uses white text over the blue background set below; an unchecked
                // one uses color_text over the window background.
                tvTimeWeekName.setTextColor(if (item.checked) containerView.getClr(R.color.white) else containerView.getClr(R.color.color_text))

                cvTime.background =
                    if (item.checked) containerView.getDrwbl(R.drawable.background_item_clicked_blue_12) else containerView.getDrwbl(R.drawable.background_item_clicked_window)

                // Reassigned on each bind so the listener gets the item now shown, not one left
                // from an earlier position.
                containerView.setOnClickListener {
                    listener.onTimeClicked(item)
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
     * Every position returns header id 0, and no header view holder is created.
     */
    override fun getHeaderId(position: Int): Long = 0
}
