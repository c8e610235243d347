/*
 * Renders the day cells of one month grid and highlights days that have an entry in dates, which
 * is keyed by the string from DateUtil.createDate. Each bind first resets the cell to a default
 * look (regular font, card tint, hidden dot). For a day of the displayed month that has an entry,
 * it then sets the font, dot and colours from the entry's period settings and checked state. Days
 * of other months get blank text. The reset matters because holders are recycled and would
 * otherwise keep a previous day's styling.
 */
package ru.garnetix.beauty.business.feature_fixtime.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.entity.fixTime.Date
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarAdapter
import ru.garnetix.beauty.business.feature_fixtime.R
import ru.garnetix.beauty.business.feature_fixtime.databinding.FixGridviewItemCalendarBinding

class FixDateCalendarAdapter(
    var dates: LinkedHashMap<String, Date> = linkedMapOf()
    ,month: Int, year: Int
) : CalendarAdapter(month = month, year = year) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return DayViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.fix_gridview_item_calendar, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class DayViewHolder(override val containerView: View) :
        BaseViewHolder(containerView) {
        val binding = FixGridviewItemCalendarBinding.bind(containerView)

        override fun render(pos: Int) {
            // The item comes from the inherited datesList at the holder's current adapter
            // position; the pos argument is not read.
            val date = datesList[bindingAdapterPosition]
            //DAY
            binding.tvDayNumber.text = DateUtil.getDayFromDate(date).toString()
            // These defaults are applied on every bind so a recycled cell drops the colour and
            // font of a previously bound marked day.
            binding.tvDayNumber.setTextColor(containerView.getClr(R.color.color_text))
            binding.tvDayNumber.textSize = App.getTextSize(R.dimen.text_size_16sp)
            binding.tvDayNumber.typeface = App.appContext?.let { ResourcesCompat.getFont(it, R.font.google_sans_regular)    }

            // Only days of the displayed month are active
            val r = DateUtil.getCalendarMonthFromDate(date) == month
            containerView.isEnabled = r
            containerView.isClickable = r

            binding.tvDayNumber.backgroundTintList = ColorStateList.valueOf(
                binding.getClr(R.color.color_card)
            )

            binding.ivDot.isVisible = false

            if (r) {

                // A match needs the entry to be stored under exactly the string that
                // DateUtil.createDate produces for this grid date.
                if (dates.keys.contains(DateUtil.createDate(date))) {

                    // Inside this block, date names the map entry and shadows the grid item; the
                    // containsKey check above means the lookup finds it.
                    val date = dates[DateUtil.createDate(date)]
                    // Medium weight marks days whose period settings exist and report hasSettings;
                    // all other days keep the regular font.
                    binding.tvDayNumber.typeface = ResourcesCompat.getFont(App.appContext!!,
                        if (date?.periodTimeSetting?.hasSettings() == true) R.font.google_sans_medium
                    else R.font.google_sans_regular
                    )
                    // The dot is shown only when settings exist and the date is also available.
                    binding.ivDot.isVisible = date?.periodTimeSetting?.hasSettings() == true && date.isAvailable()
                    // A red dot means the period settings list at least one unavailable time; a
                    // missing settings object or an empty list gives the selected dot.
                    binding.ivDot.background = App.getDrwbl(
                        if (date == null || date.periodTimeSetting?.unavailableTimesList.isNullOrEmpty()
                        ) R.drawable.background_selected_dot else R.drawable.background_dot_red
                    )
                    // Checked days get a gray_4 tint and unchecked ones keep the card colour.
                    binding.tvDayNumber.backgroundTintList =
                        ColorStateList.valueOf(containerView.getClr(if (date != null) {
                            if (date.isChecked) R.color.gray_4 else R.color.color_card
                        } else R.color.color_card))
                    // With a settings object whose hasSettings is false, the text is white if
                    // checked and black_or_white otherwise; in every other case it is blue without
                    // unavailable times and red with some. For example, a day with settings and
                    // two unavailable times gets red text, a red dot and the medium font.
                    binding.tvDayNumber.setTextColor(
                        containerView.getClr(
                    if (date != null && date.periodTimeSetting != null && date.periodTimeSetting?.hasSettings() == false) {
                        if (date.isChecked)
                            R.color.white
                        else R.color.black_or_white
                    } else date?.periodTimeSetting?.unavailableTimesList.isNullOrEmpty()
                            .let {
                                if (date != null) {
                                    if (it) {
                                        R.color.blue
                                    } else {
                                        R.color.red
                                    }
                                } else {
                                    R.color.blue
                                }
                            }
                )
                    )
                }
            } else {
                // This clears the day number set at the top, so cells outside the month show
                // nothing.
                binding.tvDayNumber.text = ""
                binding.ivDot.isVisible = false
                binding.tvDayNumber.backgroundTintList =
                    ColorStateList.valueOf(containerView.getClr(R.color.color_card))
            }

            // The item is looked up again when clicked, so the listener gets the entry at the
            // holder's position at that moment.
            containerView.setOnClickListener {
                datesList[bindingAdapterPosition]?.let {
                    listener?.onDateClicked(it)
                }
            }
        }

    }

}
