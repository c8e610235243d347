/*
 * Shows a month-paged calendar in a dialog, opened on a date passed as a string, and reports the
 * tapped day back as a string. newInstance stores the date in the arguments, onCreate reads it
 * into selectedDate, and onCreateDialog builds the view. That view gets a listener, month pages
 * and a callback that builds one RoundedCalendarAdapter per month with that date highlighted.
 * Choosing a day posts the formatted date as a fragment result keyed "DATE" on the activity's
 * fragment manager, then closes the dialog.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.customperiod.calendar

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarAdapter
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarListener
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarView
import ru.garnetix.beauty.business.common.view.calendar.pager.MonthPagerAdapter
import ru.garnetix.beauty.business.databinding.FragmentCalendarBinding
import ru.garnetix.beauty.business.common.base.calendar.RoundedCalendarAdapter

class CalendarDialog : DialogFragment() {

    private var binding: FragmentCalendarBinding? = null
    /**
     * Stays null when no "date" argument was given, in which case no day is highlighted in the
     * month adapters.
     */
    private var selectedDate: String? = null
    /**
     * Created lazily once, so both setupPages calls below receive the same adapter instance.
     */
    private val monthsAdapter: MonthPagerAdapter by lazy { MonthPagerAdapter() }

    companion object {
        fun newInstance(date: String): DialogFragment {
            val args = Bundle()
            // This key must match the one onCreate reads back.
            args.putString("date", date)
            val fragment = CalendarDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        selectedDate = args?.getString("date")
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        // Inflated with a null parent because the view is handed to the AlertDialog rather than
        // attached to a container, which is what the suppressed lint warning is about.
        binding = FragmentCalendarBinding.bind(inflater.inflate(R.layout.fragment_calendar, null))
        val alertDialog = AlertDialog.Builder(requireActivity())
            .setView(binding?.root)
            .create()
        binding?.calendar?.setCalendarListener(calendarListener())
        binding?.calendar?.setupPages(monthsAdapter)
        binding?.calendar?.moveToDateTime(DateUtil.getMillis(selectedDate))
        binding?.calendar?.setCalendarCallback(object : CalendarView.CalendarCallback {
            // Called with a date in milliseconds and turns it into the month and year that the new
            // page adapter shows.
            override fun createCalendarAdapter(date: Long): CalendarAdapter {
                val adapter = RoundedCalendarAdapter(
                    DateUtil.getCalendarMonthFromDate(date),
                    DateUtil.getYearFromDate(date)
                )
                selectedDate?.let {
                    adapter.setSelectedDate(it)
                }

                return adapter
            }
        })
        binding?.calendar?.refreshView()
        // Pages are set up again after the callback is registered and the view refreshed, reusing
        // the same month adapter.
        binding?.calendar?.setupPages(monthsAdapter)
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return alertDialog
    }

    private fun calendarListener(): CalendarListener {
        return object : CalendarListener {
            override fun onSelectDate(date: Long) {
                val bundle = Bundle()
                // Callers read the value under the bundle key "date" and must listen on the
                // activity's supportFragmentManager with the request key "DATE".
                bundle.putString("date", DateUtil.createDate(date))
                requireActivity().supportFragmentManager.setFragmentResult("DATE", bundle)
                dialog?.dismiss()
            }

            /**
             * Month changes need no handling here, because new pages get their selection from the
             * callback.
             */
            override fun onChangeMonth(month: Int, year: Int) {
            }

        }
    }

}
