/*
 * Builds the list of days shown in a month grid and serves it to RecyclerView subclasses that bind
 * the cells. The list holds the last days of the previous month back to the configured first
 * weekday, then every day of the month at local midnight, then the first days of the next month up
 * to 35 or 42 cells. The list is built in init while calendarModel is still null, so the six-week
 * layout only takes effect when setModel is followed by updateAdapter.
 */
package ru.garnetix.beauty.business.common.view.calendar.pager

import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.view.calendar.CalendarModel

/**
 * month is passed straight to Calendar.set, so it uses Calendar's zero-based month numbering.
 */
abstract class CalendarAdapter(protected var month: Int, protected var year: Int) : RecyclerView.Adapter<BaseViewHolder>() {
    var calendarModel: CalendarModel? = null
    protected var startDayOfWeek: Int = GlobalScope.getStartDayOfWeek()
    @JvmField
    protected var listener: DateClickListener? = null
    protected var datesList: ArrayList<Long> = arrayListOf()
    /**
     * Set only at construction, since updateAdapter does not refresh it; subclasses match it
     * against list entries by exact equality.
     */
    protected var today: Long = 0
    /**
     * Number of week rows, five or six, because the list is padded to 35 or 42 entries.
     */
    var rows = 0

    init {
        datesList = generateDaysOfMonth()
        today = DateUtil.createToday()
        rows = datesList.size / 7
    }

    fun updateAdapter(date: Long) {
        month = DateUtil.getCalendarMonthFromDate(date)
        year = DateUtil.getYearFromDate(date)
        datesList = generateDaysOfMonth()
        rows = datesList.size / 7
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = datesList.size

    fun setListener(listener: DateClickListener?) {
        this.listener = listener
    }

    private fun generateDaysOfMonth(): ArrayList<Long> {
        // The helpers below append to this field in order, so it is reset first.
        datesList = arrayListOf()
        val c = Calendar.getInstance()
        c.set(year, month, 1, 0, 0, 0)
        c.set(Calendar.MILLISECOND, 0)
        c.set(DAY_OF_MONTH, c.getActualMinimum(DAY_OF_MONTH))
        val firstDayOfMonth = c.timeInMillis
        c.set(DAY_OF_MONTH, c.getActualMaximum(DAY_OF_MONTH))
        val lastDayOfMonth = c.timeInMillis
        addEndOfPrevious(firstDayOfMonth, c)
        addCurrent(c, lastDayOfMonth, firstDayOfMonth)
        addStartOfNextMonth(lastDayOfMonth, c)
        if (calendarModel != null && calendarModel!!.isSixMonth) addSixWeek(c)
        return datesList
    }

    //для заполнения предыдущим месяцем
    private fun addEndOfPrevious(firstDateOfMonth: Long, calendar: Calendar) {
        calendar.timeInMillis = firstDateOfMonth
        var startDay = DateUtil.getWeekDayFromDate(firstDateOfMonth)
        if (startDay < startDayOfWeek)
            startDay += 7
        while (startDay > 0) {
            calendar.timeInMillis = firstDateOfMonth
            // Steps back startDay minus startDayOfWeek days and stops once that reaches the first
            // of the month. For example, with startDayOfWeek 2 and a first falling on weekday 4,
            // two passes add two leading days, oldest first, and the third pass breaks.
            calendar.add(DAY_OF_MONTH, -(startDay - startDayOfWeek))
            val date = calendar.timeInMillis
            if (date >= firstDateOfMonth)
                break
            datesList.add(date)
            startDay--
        }
    }

    //заполнение текущего месяца
    private fun addCurrent(calendar: Calendar,
                           lastDateOfMonth: Long,
                           firstDay: Long) {
        calendar.timeInMillis = lastDateOfMonth
        val max = calendar.get(DAY_OF_MONTH)
        calendar.timeInMillis = firstDay
        for (i in 1..max) {
            // The calendar is already at midnight on the first, so setting only the day keeps each
            // entry at local midnight.
            calendar.set(DAY_OF_MONTH, i)
            datesList.add(calendar.timeInMillis)
        }
    }

    //заполнение месяца следующим
    private fun addStartOfNextMonth(
        lastDateOfMonth: Long,
        calendar: Calendar) {

        // Pads to 35 cells, or 42 when that is not enough. At exactly 35 no further week is
        // added.
        val setCount: Int = if (calendarModel != null && calendarModel!!.isSixMonth) {
            42 - datesList.size
        } else {
            when {
                // For example, 3 leading days plus 31 give 34 cells, padded by 1 to 35; 5 leading
                // days plus 31 give 36, padded by 6 to 42.
                datesList.size <= 35 -> 35 - datesList.size
                else -> 42 - datesList.size
            }
        }
        calendar.timeInMillis = lastDateOfMonth
        for (index in 0 until setCount) {
            calendar.add(DAY_OF_MONTH, 1)
            datesList.add(calendar.timeInMillis)
        }
    }

    private fun addSixWeek(calendar: Calendar) {
        val rows = datesList.size / 7
        // Tops the list up to six full rows; 35 entries give 5 rows, so 7 days are added.
        val dayToAdd = (6 - rows) * 7

        val lastDayOfCurrentMonth = datesList[datesList.size - 1]
        calendar.timeInMillis = lastDayOfCurrentMonth
        for (i in 1..dayToAdd) {
            calendar.add(DAY_OF_MONTH, 1)
            datesList.add(calendar.timeInMillis)
        }
    }

    fun setModel(model: CalendarModel?) {
        this.calendarModel = model
    }
}
