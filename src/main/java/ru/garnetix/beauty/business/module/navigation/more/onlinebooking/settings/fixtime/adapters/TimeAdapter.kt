/*
 * Lists times as read-only cards that all share the same disabled background, text color and gray
 * stroke. Items come from the RecyclerArrayAdapter base through items and getItem. Each row shows
 * shortTimeUI unchanged when the app uses 24-hour format, and otherwise shows it after passing it
 * through AmPmUtils.convertFromString.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.adapters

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

class TimeAdapter :
    RecyclerArrayAdapter<Time, BaseViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_time_fixed_time, parent, false)
        return TimeVH(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }

    override fun getHeaderId(position: Int): Long {
        return 0
    }

    /**
     * The count comes from the base adapter's items list, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class TimeVH(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemTimeFixedTimeBinding.bind(containerView)

        override fun render(pos: Int) {
            val item = getItem(pos)
            // The time format is checked on every bind, so a change of format shows only when rows
            // are bound again.
            val timeT = if (!Beauty.is24HourFormat()) {
                AmPmUtils.convertFromString(item.shortTimeUI)
            } else item.shortTimeUI
            binding.tvTimeWeekName.text = timeT
            // Colors and background are fixed for every row; unlike DayWeekAdapter, no item state
            // changes how a time card looks.
            binding.tvTimeWeekName
                .setTextColor(containerView.getClr(R.color.color_text))
            binding.cvTime.background = containerView
                .getDrwbl(R.drawable.background_card_radius_disabled)

            binding.cvTime.strokeColor = containerView.getClr(R.color.gray_7)
        }
    }
}
