/*
 * Shows the days of a Week as a list of cards, each styled by whether the day is checked and
 * whether the current settings allow it. Assigning week redraws the whole list, while settings is
 * only read during bind and click, so a new settings value shows once rows are rebound. Clicks go
 * to the listener: an allowed day is reported with its week, and a disallowed one is reported as a
 * refused attempt.
 */
package ru.garnetix.beauty.business.feature_fixtime.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getDrwbl
import ru.garnetix.beauty.business.common.entity.fixTime.FixTimeSettings
import ru.garnetix.beauty.business.common.entity.fixTime.Week
import ru.garnetix.beauty.business.feature_fixtime.R
import ru.garnetix.beauty.business.feature_fixtime.WeekCallback
import ru.garnetix.beauty.business.feature_fixtime.databinding.ListItemDayWeekFixedTimeBinding

class DayWeekAdapter(
    private
    var listener: WeekCallback,
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The setter rebinds every row without diffing, so assigning an equal week still redraws the
     * list.
     */
    var week: Week = Week()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * This has no setter, so changing it alone leaves bound rows as they are until week is
     * reassigned or the rows rebind.
     */
    var settings: FixTimeSettings = FixTimeSettings()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_day_week_fixed_time, parent, false)
        return DayWeekVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        // The row count follows week.days, so render can index that list directly by position.
        return week.days.size
    }

    inner class DayWeekVH(override val containerView: View) :
        BaseViewHolder(containerView) {
        val binding = ListItemDayWeekFixedTimeBinding.bind(containerView)

        override fun render(pos: Int) {
            val day = week.days[pos]
            binding.tvDayWeekName.text = day.name
            binding.tvDayWeekName.setTextColor(
                if (day.isChecked)
                    App.getClr(R.color.white)
                else containerView.getClr(R.color.color_text)
            )
            binding.cvWeekDay.background = containerView.getDrwbl(if (day.isChecked) R.drawable.background_item_clicked_blue_12
            else R.drawable.background_item_clicked_card)
            binding.cvWeekDay.setStrokeColor(
                if (day.isChecked)
                    containerView.getClr(R.color.blue)
                else containerView.getClr(R.color.gray_2)
            )
            // Unavailable days are dimmed but stay clickable to report the attempt
            if (!settings.isDayAvailable(week, day)) {
                // This runs after the checked styling, so an unavailable day gets gray text even
                // when it is checked, and its background drops to alpha 20 of 255.
                binding.cvWeekDay.background.alpha = 20
                binding.tvDayWeekName.setTextColor(containerView.getClr(R.color.gray_2))
            }
            binding.cvWeekDay.setOnClickListener {
                // Availability is checked again at click time against the adapter's current week
                // and settings, while day is the one captured at bind.
                if (settings.isDayAvailable(week, day))
                    listener.onDayClicked(day, week)
                else
                    listener.showAttemptDayAdd()
            }
        }
    }
}
