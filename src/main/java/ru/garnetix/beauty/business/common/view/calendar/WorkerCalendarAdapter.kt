/*
 * Binds each cell of a worker's month grid. It takes the date list, model, today value and click
 * listener from CalendarAdapter. Days outside the shown month are greyed out. Days present in
 * calendarModel look enabled and get a horizontal bar whose width shows the day's intensity, and
 * the checked date is drawn in blue. Within render the calls run in a fixed order, so later colour
 * writes override earlier ones.
 */
package ru.garnetix.beauty.business.common.view.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.entity.DayCharge
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarAdapter

class WorkerCalendarAdapter(month: Int, year: Int) : CalendarAdapter(month, year) {
    /**
     * Width of one of the seven columns, used as the base for the intensity bar's width.
     */
    private val oneItemWidth = App.width / 7

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.gridview_item_calendar_worker_day, parent, false)
        return IntensityViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class IntensityViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        val intensity: View = itemView.findViewById(R.id.worker_day_intensity)
        val dateText: TextView = itemView.findViewById(R.id.tvDayNumber)
        val separator: View = itemView.findViewById(R.id.separator)

        init {
            itemView.setOnClickListener {
                // layoutPosition is read at click time, so the reported date is the one the
                // recycled view shows now.
                listener?.onDateClicked(datesList[layoutPosition])
            }
        }

        override fun render(pos: Int) {
            val unix = datesList[pos]
            dateText.text = DateUtil.getDayFromDate(unix).toString()

            if (DateUtil.getCalendarMonthFromDate(unix) == month) {
                // Views are recycled and the out-of-month branch hides the separator, so it has to
                // be shown again here.
                separator.visibility = View.VISIBLE

                val date = DateUtil.createDate(unix)
                if (calendarModel?.containsKey(date) == true) {
                    setupEnableDate(date)
                    // Runs after the enable or disable setup so that today's text colour overrides
                    // the colour just set.
                    setupTodayText(unix)
                } else {
                    setupDisableDate()
                    setupTodayText(unix)
                }

                // The checked date overrides the colours above and hides the bar; setupTodayText
                // runs again so that a checked today gets its own text colour.
                if (date == calendarModel?.checkedDate) {
                    itemView.setBackgroundColor(containerView.getClr(R.color.blue))
                    dateText.setTextColor(containerView.getClr(R.color.white))
                    intensity.visibility = View.GONE
                    setupTodayText(unix)
                }
            } else {
                itemView.setBackgroundColor(containerView.getClr(R.color.gray_6))
                dateText.setTextColor(containerView.getClr(R.color.gray_2))
                separator.visibility = View.GONE
                intensity.visibility = View.GONE
            }

        }

        private fun setupDisableDate() {
            itemView.setBackgroundColor(containerView.getClr(R.color.gray_7))
            dateText.setTextColor(containerView.getClr(R.color.gray_5))
            intensity.visibility = View.GONE
        }

        /**
         * Only the cell whose millisecond value equals today changes. The checks run in order, so
         * a checked date's colour wins over the enabled or disabled one.
         */
        private fun setupTodayText(date: Long) {
            if (date == today) {
                val unixDate = DateUtil.createDate(date)
                if (calendarModel?.containsKey(unixDate) == true) {
                    dateText.setTextColor(containerView.getClr(R.color.blue))
                } else {
                    dateText.setTextColor(containerView.getClr(R.color.gray_5))
                }
                if (unixDate == calendarModel?.checkedDate) {
                    dateText.setTextColor(containerView.getClr(R.color.white_or_black))
                }
                if (DateUtil.getCalendarMonthFromDate(date) != month) {
                    dateText.setTextColor(containerView.getClr(R.color.gray_2))
                }
            }
        }

        private fun setupEnableDate(unixDate: String) {
            dateText.setTextColor(containerView.getClr(R.color.black_or_white))
            itemView.setBackgroundColor(containerView.getClr(R.color.white_or_black))
            val item: DayCharge? = calendarModel?.get(unixDate)

            //если есть записи в этот день
            if (item != null && item.entryCount != 0) {
                intensity.visibility = View.VISIBLE
                // The bar width is the intensity percentage of one column and its height is 4
                // times App.density pixels; for example, a 150-pixel column and an intensity of 40
                // give a 60-pixel bar.
                intensity.layoutParams = RelativeLayout.LayoutParams((oneItemWidth * item.intensity / 100).toInt(), (4 * App.density).toInt())
            } else intensity.visibility = View.GONE
        }

    }
}
