/*
 * Lists the times of one Week as labels. Setting week redraws the whole list. Each row takes the
 * string at its position in timesUI, keeps the part before any second colon and formats it through
 * Dates.
 */
package ru.garnetix.beauty.business.feature_fixtime.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.fixTime.Week
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.feature_fixtime.R
import ru.garnetix.beauty.business.feature_fixtime.databinding.ListItemTimeFixedTimeBinding

class WeekTimeAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * WeekAdapter assigns this on every bind of its card, so the list always matches the week that
     * card shows.
     */
    var week = Week()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return TimeWeekVH(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.list_item_time_fixed_time,
                    parent,
                    false
                )
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return week.timesUI.size
    }

    inner class TimeWeekVH(
        override val containerView: View
    ) : BaseViewHolder(containerView) {

        val binding: ListItemTimeFixedTimeBinding = ListItemTimeFixedTimeBinding.bind(containerView)

        override fun render(pos: Int) {
            val time = week.timesUI[pos]
            // Keeps only the first two colon-separated parts, e.g. "09:30:00" becomes "09:30"; a
            // string without a colon has no index 1, and the lookup throws.
            val timeUI = "${time.split(':')[0]}:${time.split(':')[1]}"
            binding.tvTimeWeekName.text = with(Dates) { timeUI.toInternationalTime() }
        }
    }
}
