/*
 * Binds a month grid for choosing a date. The adapter colours each cell itself in
 * onBindViewHolder, and its holder only looks up the views and passes clicks to the listener with
 * the clicked date. Colours are read once from App when the adapter is built. Days outside the
 * month are white with grey text, days in calendarModel are enabled with the indicator visible,
 * others are greyed out, and the checked date gets the accent background.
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

class CalendarChooseAdapter(
    month: Int, year: Int
) : CalendarAdapter(
    month, year
) {

    private val whiteColor= App.getClr(R.color.white)
    private val accentColor= App.getClr(R.color.blue)
    private val disableBackground= App.getClr(R.color.gray_6)
    private val disableTextColor= App.getClr(R.color.gray_4)
    private val defaultTextColor= App.getClr(R.color.black)
    private val notInMonthColor= App.getClr(R.color.gray_4)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.gridview_item_entry_date, parent, false)
        return IntensityViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates IntensityViewHolder.
        holder as IntensityViewHolder
        val date = datesList[position]

        holder.dateText.text = DateUtil.getDayFromDate(date).toString()
        if (DateUtil.getCalendarMonthFromDate(date) == month) {
            setupView(date, holder)
        } else {
            holder.itemView.setBackgroundColor(whiteColor)
            holder.dateText.setTextColor(notInMonthColor)
            holder.intensity.visibility = View.GONE
        }
    }

    private fun setupView(date: Long, holder: IntensityViewHolder) {
        val unixDate = DateUtil.createDate(date)

        if (calendarModel?.containsKey(unixDate) == true) {
            setupEnableDate(holder)
        } else {
            setupDisableDate(holder)
        }

        // Applied after the enabled or disabled setup so the checked colours override it; the
        // indicator keeps the visibility that setup chose.
        if (unixDate == calendarModel?.checkedDate) {
            holder.itemView.setBackgroundColor(accentColor)
            holder.dateText.setTextColor(whiteColor)
        }

        setupDayText(date, holder, unixDate)

    }

    /**
     * The checked date keeps white text even when it is today; otherwise today gets the accent
     * text colour.
     */
    private fun setupDayText(date: Long, holder: IntensityViewHolder, unixDate: String) {
        if (unixDate == calendarModel?.checkedDate) {
            holder.dateText.setTextColor(whiteColor)
        } else if (date == today) {
            holder.dateText.setTextColor(accentColor)
        }
    }

    private fun setupDisableDate(holder: IntensityViewHolder) {

        holder.itemView.setBackgroundColor(disableBackground)
        holder.dateText.setTextColor(disableTextColor)
        holder.intensity.visibility = View.GONE
    }

    private fun setupEnableDate(holder: IntensityViewHolder) {
        holder.dateText.setTextColor(defaultTextColor)
        holder.itemView.setBackgroundColor(whiteColor)

        // No width is set here, so the indicator keeps the size given by the inflated layout.
        holder.intensity.visibility = View.VISIBLE
    }

    inner class IntensityViewHolder(itemView: View) : BaseViewHolder(itemView), View.OnClickListener {

        override val containerView: View
            get() = itemView

        val intensity: View = itemView.findViewById(R.id.worker_day_intensity)
        val dateText: TextView = itemView.findViewById(R.id.tvDayNumber)

        override fun render(pos: Int) {
        }

        override fun onClick(view: View) {
        }

        init {
            itemView.setOnClickListener {
                // layoutPosition is read at click time, so the date matches the cell as it is laid
                // out now.
                listener?.onDateClicked(datesList[layoutPosition])
            }
        }
    }
}
