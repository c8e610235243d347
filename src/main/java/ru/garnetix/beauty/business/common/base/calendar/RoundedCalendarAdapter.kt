/*
 * Renders one month as a grid of day cells. Saturdays and Sundays are coloured red, days outside
 * the adapter's month are left blank, and the one day whose formatted date equals the selected
 * string is highlighted. Each cell reads its millis from datesList by position: render draws it,
 * and onClick forwards it to listener unless the optional lower bound from setStatusClickableDate
 * and setDateInit rejects it. The setters only store values and trigger no redraw, so they apply
 * from the next bind.
 */
package ru.garnetix.beauty.business.common.base.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Calendar
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarAdapter
import ru.garnetix.beauty.business.common.databinding.GridviewItemCalendarBinding

open class RoundedCalendarAdapter(
        month: Int, year: Int
) : CalendarAdapter(month, year) {

    private var selectedDate: String? = null
    private val weekendColor = App.getClr(R.color.red)
    private val dayColor = App.getClr(R.color.black)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.gridview_item_calendar, parent, false)
        return DayViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    fun setSelectedDate(date: String) {
        selectedDate = date
    }

    // With the status on, days before the date given to setDateInit ignore clicks.
    private var clickableDateStatus = false
    private var dateInit: String? = null

    fun setStatusClickableDate(status: Boolean) {
        clickableDateStatus = status
    }

    fun setDateInit(date: String) {
        dateInit = date
    }

    protected inner class DayViewHolder internal constructor(containerView: View) :
            BaseViewHolder(containerView), View.OnClickListener {
        override val containerView: View
        val binding: GridviewItemCalendarBinding

        override fun onClick(view: View) {
            val date = datesList[layoutPosition].toLong()
            // The click is dropped only when the status is on and a start date is set. The start
            // string is converted to millis on every click and compared with the cell's millis, so
            // a day equal to that instant still passes.
            if (clickableDateStatus && dateInit != null && date < DateUtil.getMillis(dateInit)) return
            listener?.onDateClicked(date)
        }

        init {
            this.containerView = containerView
            binding = GridviewItemCalendarBinding.bind(containerView)
            itemView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            val milis = datesList[pos].toLong()
            val dayOfWeek = DateUtil.getWeekDayFromDate(milis)
            binding.tvDayNumber.setTextColor(if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) weekendColor else dayColor)
            // Cleared on each bind because holders are reused; otherwise a cell that once showed
            // the selected day would keep the highlight.
            itemView.background = null
            if (DateUtil.getCalendarMonthFromDate(milis) == month) {
                val dayNumber = DateUtil.getDayFromDate(milis)
                binding.tvDayNumber.text = dayNumber.toString()
                // Matching is by string, so selectedDate must be in the format DateUtil.createDate
                // produces. On a match, white replaces the weekend or day colour set above.
                if (selectedDate != null && DateUtil.createDate(milis) == selectedDate) {
                    itemView.background = App.getDrwbl(R.drawable.ic_selected_date_calendar)
                    binding.tvDayNumber.setTextColor(App.getClr(R.color.white))
                }
            } else {
                binding.tvDayNumber.text = ""
            }
        }
    }
}
