/*
 * Draws one month of the fixed-date calendar grid and marks the dates that have an entry in the
 * dates map. Each cell takes its epoch millis from the datesList inherited from CalendarAdapter
 * and first resets its text, font, tint and dot. Then, only for days in the adapter's month, it
 * looks the day up by the key that DateUtil.createDate builds and restyles it from the entry's
 * check state and period time settings. Cells outside the month are blanked and disabled. A tap
 * passes the cell's millis to the inherited listener.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.entity.fixTime.Date
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarAdapter
import ru.garnetix.beauty.business.databinding.FixGridviewItemCalendarBinding

/**
 * The map is keyed by the string DateUtil.createDate makes from a cell's millis, and a cell shows
 * an entry only when its key matches exactly. Replacing the map does not refresh the grid.
 */
class FixDateCalendarAdapter(
    var dates: LinkedHashMap<String, Date> = linkedMapOf(), month: Int, year: Int
) : CalendarAdapter(month, year) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fix_gridview_item_calendar, parent, false)
        return DayViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class DayViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = FixGridviewItemCalendarBinding.bind(containerView)

        override fun render(pos: Int) {

            val millis = datesList[bindingAdapterPosition]

            // Each bind resets the number, color, size and font first, because a recycled cell may
            // still carry the styling of another date.
            binding.tvDayNumber.text = DateUtil.getDayFromDate(millis).toString()
            binding.tvDayNumber.setTextColor(containerView.getClr(R.color.color_text))
            binding.tvDayNumber.textSize = Beauty.getTextSize(R.dimen.text_size_16sp)
            binding.tvDayNumber.typeface = Beauty.appContext?.let {
                ResourcesCompat.getFont(it, R.font.google_sans_regular)
            }

            val monthRange = DateUtil.getCalendarMonthFromDate(millis)
            // A cell counts as part of the month only when DateUtil.getCalendarMonthFromDate
            // matches month. Cells whose date falls in another month fail this check and are
            // blanked below.
            val enableDay = monthRange == month

            containerView.isEnabled = enableDay

            containerView.isClickable = enableDay

            binding.tvDayNumber.backgroundTintList =
                ColorStateList.valueOf(binding.getClr(R.color.color_card))

            // The dot and tint defaults are set before the branch, so an in-month day with no
            // entry in dates keeps them.
            binding.ivDot.visibility = View.GONE

            if (enableDay) {

                if (dates.keys.contains(DateUtil.createDate(millis))) {

                    val date = dates[DateUtil.createDate(millis)]
                    // Days whose period settings report hasSettings get the medium font; all other
                    // days keep the regular font.
                    val hasSettings = date?.periodTimeSetting?.hasSettings() == true

                    binding.tvDayNumber.typeface = ResourcesCompat.getFont(
                        Beauty.appContext!!,
                        if (hasSettings) R.font.google_sans_medium
                        else R.font.google_sans_regular
                    )

                    // The dot appears only when the entry has period settings and isAvailable is
                    // true. For example, if the settings are present but isAvailable is false, the
                    // dot stays hidden.
                    binding.ivDot.visibility =
                        if (date != null
                            && date.periodTimeSetting?.hasSettings() == true
                            && date.isAvailable
                        ) View.VISIBLE
                        else View.GONE

                    // The dot turns red when unavailableTimesList has entries. This drawable is
                    // assigned even when the dot stays hidden.
                    binding.ivDot.background = Beauty.getDrwbl(
                        if (date?.periodTimeSetting?.unavailableTimesList?.isNotEmpty() == true) R.drawable.background_dot_red
                        else R.drawable.background_selected_dot
                    )

                    // помечаем выбранную дату
                    binding.tvDayNumber.backgroundTintList = ColorStateList.valueOf(
                        containerView.getClr(
                            if (date != null && date.isChecked) R.color.gray_4
                            else R.color.color_card
                        )
                    )

                    val periodTimeSetting = date?.periodTimeSetting
                    // Text color is chosen in this order: no entry or no period settings object
                    // gives blue. A settings object without settings gives white if the date is
                    // checked, otherwise black_or_white. Settings with unavailable times give red,
                    // and any other settings give blue. So a checked date without settings shows
                    // white on the gray_4 tint.
                    binding.tvDayNumber.setTextColor(
                        containerView.getClr(
                            if (date == null || periodTimeSetting == null) R.color.blue
                            else if (!periodTimeSetting.hasSettings()) {
                                if (date.isChecked) R.color.white
                                else R.color.black_or_white
                            } else if (periodTimeSetting.unavailableTimesList?.isNotEmpty() == true) R.color.red
                            else R.color.blue
                        )
                    )
                }
            } else {
                // Out-of-month cells show no number. The tint and dot are reset again here,
                // repeating the defaults.
                binding.tvDayNumber.text = ""
                binding.ivDot.visibility = View.GONE
                binding.tvDayNumber.backgroundTintList =
                    ColorStateList.valueOf(containerView.getClr(R.color.color_card))
            }

            containerView.setOnClickListener {
                // The position is read again at tap time, so the millis match the cell's current
                // position rather than its position at bind time.
                val timeMillis = datesList[bindingAdapterPosition]
                listener?.onDateClicked(timeMillis)
            }
        }
    }
}
