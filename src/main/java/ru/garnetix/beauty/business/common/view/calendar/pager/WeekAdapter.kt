/*
 * Provides the seven weekday header labels, starting at startDayOfWeek, which is a Calendar day
 * constant. The names are built once at construction by walking a Calendar across one week. Each
 * holder renders its name, colouring Saturday and Sunday red and the other days with
 * weekTextColor. isWeekCaps and weekTextColor take effect only when a row is bound.
 */
package ru.garnetix.beauty.business.common.view.calendar.pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.utils.DateUtil

class WeekAdapter(private val startDayOfWeek: Int) : RecyclerView.Adapter<BaseViewHolder>() {

    private val dayNames: ArrayList<String> = getDaysOfWeek(startDayOfWeek)

    var isWeekCaps = false
    var weekTextColor = App.getClr(R.color.color_text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return DayViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_week_day, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return dayNames.size
    }

    protected fun getDaysOfWeek(startDayOfWeek: Int): ArrayList<String> {
        val days = ArrayList<String>()
        val calendar = Calendar.getInstance()
        // Fields 7 and 5 are DAY_OF_WEEK and DATE. These steps move to Monday of the current week,
        // then shift by startDayOfWeek minus Monday, so Sunday (1) steps back one day.
        calendar.set(7, 2)
        calendar.add(5, startDayOfWeek - 2)
        var nextDay = calendar.timeInMillis
        for (i in 0..6) {
            days.add(DateUtil.getDayName(DateUtil.getWeekDayFromDate(nextDay)))
            calendar.add(5, 1)
            nextDay = calendar.timeInMillis
        }
        return days
    }

    inner class DayViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        private val dayName: TextView = itemView.findViewById(R.id.week_day) as TextView

        override fun render(pos: Int) {
            // The name is taken by bindingAdapterPosition, not by the pos argument.
            dayName.text = dayNames[this.bindingAdapterPosition]
            // The colour is chosen by the real weekday shown at this position, counted from
            // startDayOfWeek.
            val dayOfWeek = (startDayOfWeek - Calendar.SUNDAY + this.bindingAdapterPosition) % 7 + Calendar.SUNDAY
            if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
                dayName.setTextColor(containerView.getClr(R.color.red))
            } else {
                dayName.setTextColor(weekTextColor)
            }
            dayName.isAllCaps = isWeekCaps
            dayName.textSize = 13f
        }
    }
}
