/*
 * Lists Time slots as chips in list_item_time_fixed_time rows and hands each tap to a
 * TimeCallback. For each row, TimeVH.render takes the item at its position and shows shortTimeUI
 * as is or through AmPmUtils. It then colors the chip by the item's checked flag. Taps only notify
 * the listener, so the owner must update items and rebind before the selection becomes visible.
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

class MorningDaysAdapter(private val listener: TimeCallback) :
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

                // The 24-hour check is repeated on each render, so a changed result appears as
                // soon as rows are rebound.
                tvTimeWeekName.text =
                    if (Beauty.is24HourFormat())
                        item.shortTimeUI
                    else
                        AmPmUtils.convertFromString(item.shortTimeUI)

                // White text pairs with the blue checked background below; color_text pairs with
                // the window background when unchecked.
                tvTimeWeekName.setTextColor(if (item.checked) containerView.getClr(R.color.white) else containerView.getClr(R.color.color_text))

                cvTime.background =
                    if (item.checked) containerView.getDrwbl(R.drawable.background_item_clicked_blue_12) else containerView.getDrwbl(R.drawable.background_item_clicked_window)

                // Replaced on every bind so the tap carries the item currently at this position,
                // not a stale one from recycling.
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
     * No header holder is created, and all positions report header id 0.
     */
    override fun getHeaderId(position: Int): Long = 0
}
