/*
 * Shows a month-paged calendar inside an alert dialog with a transparent window background,
 * starting at a date passed as a string argument. When the user picks a date, the dialog posts it
 * back through the activity's fragment manager under the result key "DATE" and then dismisses
 * itself. Arguments are read in onCreate, so the dialog should be built with newInstance.
 * onCreateDialog wires the listener and pages, moves to the selected date, and installs a callback
 * that builds each month's adapter with the selected date and the optional init date.
 */
package ru.garnetix.beauty.business.feature_finance.customperiod.calendar

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.garnetix.beauty.business.common.base.calendar.RoundedCalendarAdapter
import ru.garnetix.beauty.business.common.databinding.FragmentCalendarBinding
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarAdapter
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarListener
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarView
import ru.garnetix.beauty.business.common.view.calendar.pager.MonthPagerAdapter
import ru.garnetix.beauty.business.feature_finance.R

class CalendarDialog : DialogFragment() {

    /**
     * Kept as the argument string; DateUtil.getMillis turns it into the pager's starting position,
     * and each month adapter receives it unchanged.
     */
    private var selectedDate: String? = null
    /**
     * Optional; when present it is passed to every month adapter and makes setStatusClickableDate
     * receive true.
     */
    private var dateInit: String? = null
    private val monthsAdapter: MonthPagerAdapter by lazy { MonthPagerAdapter() }
    private var binding: FragmentCalendarBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedDate = arguments?.getString(DATE_ARG)
        dateInit = arguments?.getString("date_init")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = FragmentCalendarBinding.bind(
            LayoutInflater.from(activity).inflate(R.layout.fragment_calendar, null)
        )
        val dialog = AlertDialog.Builder(requireActivity()).setView(binding?.root).create()

        binding?.calendar?.setCalendarListener(calendarListener())
        binding?.calendar?.setupPages(monthsAdapter)
        binding?.calendar?.moveToDateTime(DateUtil.getMillis(selectedDate))
        binding?.calendar?.calendarCallback = object : CalendarView.CalendarCallback {
            override fun createCalendarAdapter(date: Long): CalendarAdapter {
                val month = DateUtil.getCalendarMonthFromDate(date)
                val year = DateUtil.getYearFromDate(date)
                val calendarAdapter = RoundedCalendarAdapter(month, year).apply {
                    this@CalendarDialog.selectedDate?.let {
                        setSelectedDate(it)
                        // This runs only inside selectedDate's let, so with no selected date the
                        // clickable status is never set.
                        setStatusClickableDate(this@CalendarDialog.dateInit != null)
                    }

                }
                // Unlike the flag above, the init date is applied even when selectedDate is null.
                dateInit?.let {
                    calendarAdapter.setDateInit(it)
                }
                return calendarAdapter
            }
        }

        binding?.calendar?.refreshView()
        // setupPages is called again here, after calendarCallback has been assigned and the view
        // refreshed.
        binding?.calendar?.setupPages(monthsAdapter)

        // With a transparent window, only the inflated layout's own background is drawn.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    private fun calendarListener() = object : CalendarListener {
        override fun onChangeMonth(month: Int, year: Int) {

        }

        override fun onSelectDate(date: Long) {
            val bundle = Bundle()
            // The picked millis are converted back to a string and stored under the same "date"
            // key the dialog reads its own argument from.
            bundle.putString(DATE_ARG, DateUtil.createDate(date))
            // The result goes to the activity's supportFragmentManager, so the receiver must
            // register there for the key "DATE".
            requireActivity().supportFragmentManager.setFragmentResult("DATE", bundle)
            dialog?.dismiss()
        }
    }


    companion object {
        private const val DATE_ARG = "date"
        fun newInstance(date: String, initDate: String?): DialogFragment {
            val bundle = Bundle()
            bundle.putString(DATE_ARG, date)
            // initDate may be null; the dialog then reads dateInit as null and skips setDateInit.
            bundle.putString("date_init", initDate)
            return CalendarDialog().apply {
                arguments = bundle
            }
        }

        /**
         * Without an init date, month adapters get setStatusClickableDate(false) whenever a date
         * is selected.
         */
        fun newInstance(date: String): DialogFragment {
            val bundle = Bundle()
            bundle.putString(DATE_ARG, date)
            return CalendarDialog().apply {
                arguments = bundle
            }
        }
    }
}
