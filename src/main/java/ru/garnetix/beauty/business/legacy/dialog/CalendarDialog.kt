/*
 * Shows a month-paged calendar in a dialog and lets the user pick only the dates passed in under
 * the "date" argument. onCreate builds the month pager adapter that onCreateView hands to the
 * calendar view, so onCreate must run first. Each allowed date string becomes a key in the
 * calendar model with an empty DayCharge. A tap on an allowed date goes to the listener if one is
 * set, otherwise to the parent fragment's onActivityResult, and then the dialog closes.
 */
package ru.garnetix.beauty.business.legacy.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import ru.garnetix.beauty.business.common.entity.DayCharge
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarAdapter
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarChooseAdapter
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarListener
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarView
import ru.garnetix.beauty.business.common.view.calendar.pager.MonthPagerAdapter
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.listener.SelectDateListener

class CalendarDialog : DialogFragment() {

    private var dateSelectedListener: SelectDateListener? = null

    private var dialogView: View? = null
    private var monthsAdapter: MonthPagerAdapter? = null
    /**
     * Starts empty, so with no arguments nothing can be picked. It becomes null if the arguments
     * lack "date", which also blocks every pick.
     */
    private var availableDates: ArrayList<String>? = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        monthsAdapter = MonthPagerAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialogView = inflater.inflate(R.layout.dialog_calendar, container, false)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        setupCalendarView()

        return dialogView
    }

    private fun setupCalendarView() {
        val calendarView = dialogView?.findViewById<CalendarView>(R.id.calendar_view)
        calendarView?.setupPages(monthsAdapter!!)
        calendarView?.setCalendarListener(calendarListener())
        calendarView?.setCalendarCallback(object : CalendarView.CalendarCallback {
            // Called for each page with a date in that page's month; the page adapter gets the
            // month and year that DateUtil derives from that date.
            override fun createCalendarAdapter(date: Long): CalendarAdapter {
                val currentMonth = DateUtil.getCalendarMonthFromDate(date)
                val currentYear = DateUtil.getYearFromDate(date)

                return CalendarChooseAdapter(
                    currentMonth,
                    currentYear
                )
            }
        })

        val calendarModel = calendarView?.model

        val availableDaysMap = LinkedHashMap<String, DayCharge>()

        if (arguments != null) {
            availableDates = arguments?.getStringArrayList("date")
            availableDates?.forEach { date ->
                availableDaysMap[date] = DayCharge()
            }
        }

        calendarModel?.setCalendarModel(availableDaysMap)
    }

    private fun calendarListener(): CalendarListener {
        return object : CalendarListener {
            override fun onSelectDate(date: Long) {
                // DateUtil.createDate turns the tapped time into a string, so the argument strings
                // must use that same format to match. Other dates are ignored and the dialog stays
                // open.
                if (availableDates != null && availableDates!!.contains(DateUtil.createDate(date))) {
                    sendResult(date)
                    dialog?.dismiss()
                }
            }

            override fun onChangeMonth(month: Int, year: Int) {}
        }
    }

    private fun sendResult(dayToGo: Long) {
        if (dateSelectedListener != null) {
            dateSelectedListener?.onSelectDate(dayToGo)
        } else {
            val intent = Intent()
            intent.putExtra("date", dayToGo)
            // The result is sent with request code CHOSEN_DATE and the chosen time as a Long under
            // "date". With no listener and no parent fragment, the result is dropped.
            parentFragment?.onActivityResult(CHOSEN_DATE, Activity.RESULT_OK, intent)
        }
    }

    fun setDateSelectedListener(dateSelectedListener: SelectDateListener?) {
        this.dateSelectedListener = dateSelectedListener
    }

    companion object {
        const val CHOSEN_DATE = 999
    }
}
