/*
 * Shows a month-paged calendar in which only the date strings passed in the "date" argument can be
 * picked, and returns the picked date. onCreate builds the month pager adapter. onCreateView
 * inflates and styles the window, then calls setupCalendarView, which force-unwraps that adapter,
 * so onCreate must have run first. A tap on an allowed date goes through sendResult, either to the
 * registered SelectDateListener or to the parent fragment's onActivityResult, and then closes the
 * dialog.
 */
package ru.garnetix.beauty.business.feature_appointment.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import ru.garnetix.beauty.business.common.base.dialog.SelectDateListener
import ru.garnetix.beauty.business.common.entity.DayCharge
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarAdapter
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarChooseAdapter
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarListener
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarView
import ru.garnetix.beauty.business.common.view.calendar.pager.MonthPagerAdapter
import ru.garnetix.beauty.business.feature_appointment.R

class CalendarDialog : DialogFragment() {

    private var dateSelectedListener: SelectDateListener? = null
    private var dialogView: View? = null
    /**
     * Created in onCreate and read with !! in setupCalendarView; the lifecycle runs onCreate
     * before onCreateView.
     */
    private var monthsAdapter: MonthPagerAdapter? = null

    /**
     * Starts empty and is replaced by the argument list, which is null when the "date" key is
     * missing; either way, no date can then be selected.
     */
    private var availableDates: ArrayList<String>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        monthsAdapter = MonthPagerAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialogView = inflater.inflate(R.layout.dialog_calendar, container, false)
        // A window feature has to be requested before content is set, so it is done here while the
        // view is being created.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This call replaces the transparent drawable set just above with the rounded background.
        dialog?.window?.setBackgroundDrawableResource(ru.garnetix.beauty.business.common.R.drawable.background_rounded_corners_dialog)
        setupCalendarView()
        return dialogView
    }

    private fun setupCalendarView() {
        val calendarView = dialogView?.findViewById<CalendarView>(R.id.calendar_view)
        calendarView?.setupPages(monthsAdapter!!)
        calendarView?.apply {
            setCalendarListener(calendarListener())
            calendarCallback = object : CalendarView.CalendarCallback {
                // Called per month page with a timestamp; DateUtil splits it into month and year
                // for that page's adapter.
                override fun createCalendarAdapter(date: Long): CalendarAdapter {
                    val month = DateUtil.getCalendarMonthFromDate(date)
                    val year = DateUtil.getYearFromDate(date)
                    return CalendarChooseAdapter(month, year)
                }
            }
        }
        // Only the dates passed in the arguments are selectable
        val dates = LinkedHashMap<String, DayCharge>().apply {
            if (arguments != null) {
                availableDates = arguments?.getStringArrayList("date")
                availableDates?.forEach { this[it] = (DayCharge()) }
            }
        }
        calendarView?.model?.setCalendarModel(dates)
    }

    private fun calendarListener() = object : CalendarListener {
        override fun onChangeMonth(month: Int, year: Int) {}
        override fun onSelectDate(date: Long) {
            // The tapped timestamp is turned into a string by DateUtil.createDate and looked up in
            // the argument list. When the list is null, `?: return` leaves, and an unlisted date
            // keeps the dialog open.
            if (availableDates?.contains(DateUtil.createDate(date)) ?: return) {
                sendResult(date)
                dialog?.dismiss()
            }
        }
    }

    private fun sendResult(dayToGo: Long) {
        // The listener wins over the parent fragment; with neither present, the date is dropped.
        if (dateSelectedListener != null) {
            dateSelectedListener?.onSelectDate(dayToGo)
        } else {
            val intent = Intent()
            intent.putExtra("date", dayToGo)
            // The parent receives CHOSEN_DATE, RESULT_OK and the timestamp as a Long under "date".
            parentFragment?.onActivityResult(CHOSEN_DATE, Activity.RESULT_OK, intent)
        }
    }

    /**
     * Must be called before a date is picked, or the parent-fragment route is used.
     */
    fun setDateSelectedListener(dateSelectedListener: SelectDateListener?) {
        this.dateSelectedListener = dateSelectedListener
    }

    companion object {
        const val CHOSEN_DATE = 999
    }

}
