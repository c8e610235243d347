/*
 * Shows a month calendar in a dialog and passes the picked day back as a fragment result. onCreate
 * reads the preselected date string and an optional request key from the arguments. onCreateDialog
 * inflates the layout, scrolls the calendar to that date and gives it a factory that builds one
 * RoundedCalendarAdapter per month, each marking the same preselected date. Tapping a day posts
 * its millis through the activity's fragment manager and then dismisses the dialog.
 */
package ru.garnetix.beauty.business.common.base.calendar

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarAdapter
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarListener
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarView
import ru.garnetix.beauty.business.common.view.calendar.pager.MonthPagerAdapter
import ru.garnetix.beauty.business.common.databinding.FragmentCalendarBinding

class CalendarDialog : DialogFragment() {

    private var selectedDate: String? = null
    private var binding: FragmentCalendarBinding? = null
    private var monthsAdapter: MonthPagerAdapter? = null
    /**
     * Stays empty when no "request_key" argument is given, and onSelectDate then falls back to the
     * key "selected_date".
     */
    private var requestKey: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedDate = arguments?.getString("date")
        monthsAdapter = MonthPagerAdapter()
        requestKey = arguments?.getString("request_key") ?: ""
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = FragmentCalendarBinding.bind(LayoutInflater.from(activity).inflate(R.layout.fragment_calendar, null))
        val dialog = AlertDialog.Builder(requireActivity()).setView(binding?.root).create()
        binding?.calendar?.setCalendarListener(calendarListener())
        binding?.calendar?.moveToDateTime(DateUtil.getMillis(selectedDate))
        // The factory is assigned before setupPages and setupAdapters run; each call gets a date
        // in millis whose month and year choose the grid to build.
        binding?.calendar?.calendarCallback = object : CalendarView.CalendarCallback {
            override fun createCalendarAdapter(date: Long): CalendarAdapter {
                val selectedMonth = DateUtil.getCalendarMonthFromDate(date)
                val selectedYear = DateUtil.getYearFromDate(date)
                val adapter = RoundedCalendarAdapter(
                    selectedMonth, selectedYear
                )
                selectedDate?.let { adapter.setSelectedDate(it) }
                return adapter
            }
        }
        monthsAdapter?.let {
            binding?.calendar?.setupPages(it)
        }
        binding?.calendar?.setupAdapters()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    private fun calendarListener() = object : CalendarListener{
        override fun onSelectDate(date: Long) {
            val bundle = Bundle().apply { putLong("date", date) }
            // The result goes to the activity's fragment manager, not to a parent fragment's, so a
            // receiver must register its listener there under the same key. The day arrives as a
            // Long under "date", while the incoming "date" argument was a String.
            requireActivity().supportFragmentManager.setFragmentResult(
                requestKey.ifEmpty { "selected_date" }, bundle
            )
            dialog?.dismiss()
        }

        override fun onChangeMonth(month: Int, year: Int) {}
    }
}
