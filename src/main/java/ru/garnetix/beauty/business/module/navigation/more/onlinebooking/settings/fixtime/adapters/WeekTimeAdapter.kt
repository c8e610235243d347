/*
 * Shows the time strings of one Week as grid cells, and assigning week redraws all of them. Each
 * entry is cut to its first two colon-separated parts. The result is shown as is in 24-hour mode
 * or passed through AmPmUtils otherwise.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.fixTime.Week
import ru.garnetix.beauty.business.common.utils.AmPmUtils
import ru.garnetix.beauty.business.databinding.ListItemTimeFixedTimeBinding

class WeekTimeAdapter: RecyclerView.Adapter<BaseViewHolder>() {

    var week = Week()
        set(v) {
            field = v
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        TimeWeekVH(LayoutInflater.from(parent.context).inflate(R.layout.list_item_time_fixed_time, parent, false))

    override fun getItemCount(): Int = week.timesUI.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class TimeWeekVH(override val containerView: View): BaseViewHolder(containerView) {
        val binding: ListItemTimeFixedTimeBinding = ListItemTimeFixedTimeBinding.bind(containerView)

        override fun render(pos: Int) {
            val item = week.timesUI[pos]
           // For "09:30:00" this gives hour "09" and minutes "30", so timeS is "09:30". An entry
           // without a colon throws at index 1.
           val hour = item.split(":")[0]
            val minutes = item.split(":")[1]
            val timeS = "$hour:$minutes"

            // The format is checked on every bind, so rebinding picks up a change to the device
            // setting.
            binding.tvTimeWeekName.text = if(!Beauty.is24HourFormat())
                AmPmUtils.convertFromString(timeS)
            else timeS
        }
    }
}
