/*
 * Shows one cell per entry of datesList from the base class, with the day number printed only for
 * dates inside this adapter's month. Tapping a cell passes its date in millis to the listener held
 * by CalendarAdapter.
 */
package ru.garnetix.beauty.business.common.view.calendar.pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope

class SimpleCalendarAdapter(month: Int, year: Int) : CalendarAdapter(month, year) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return DayViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.gridview_item_simple_date, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val dateInMillis: Long = datesList[position]
        with((holder as DayViewHolder)) {
            // The colour is set on every bind so that a recycled holder follows the current theme.
            date.setTextColor(App.getClr(if (GlobalScope.isDarkAppThemeOn()) R.color.white else R.color.black))
            // A date whose calendar month differs from month gets empty text, so the cell keeps
            // its place in the grid but shows no number.
            if (DateUtil.getCalendarMonthFromDate(dateInMillis) == month) {
                date.text = DateUtil.getDayFromDate(dateInMillis).toString()
            } else {
                date.text = ""
            }
        }
    }

    override fun getItemCount() = datesList.size

    inner class DayViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        val date: TextView = itemView.findViewById(R.id.tvDayNumber) as TextView

        override fun render(pos: Int) {
        }

        init {
            itemView.setOnClickListener {
                // layoutPosition is read at click time, so the date matches the cell as it is laid
                // out now, and blank cells report their date too.
                listener?.onDateClicked(datesList[layoutPosition])
            }
        }
    }

}
