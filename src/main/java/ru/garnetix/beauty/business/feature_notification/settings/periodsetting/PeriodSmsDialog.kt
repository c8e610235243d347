/*
 * Lets the user choose an SMS period: a row index plus start and end times for the custom range.
 * onCreate reads the initial index from the "date" argument and builds the adapter, with a default
 * range from now to the last day of the current month. onCreateDialog attaches that adapter, so
 * onCreate must run first. Date taps open a DateDialog, and a DATE_CODE result in onActivityResult
 * updates whichever boundary currentDateStart names. OK sends the index and both times to the
 * parent fragment's onActivityResult under REQUEST_PERIOD_CODE, then dismisses the dialog.
 */
package ru.garnetix.beauty.business.feature_notification.settings.periodsetting

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar

import ru.garnetix.beauty.business.common.base.dialog.DateDialog
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_notifications.R

class PeriodSmsDialog : DialogFragment() {

    /**
     * Overwritten from the arguments in onCreate.
     */
    private var period = 1
    private var periodsAdapter: PeriodSmsAdapter? = null
    /**
     * Boundary being edited: DATE_BEGIN, DATE_END, or -1 before any date tap. Any value other than
     * DATE_BEGIN updates the end.
     */
    private var currentDateStart: Int = -1
    private var dateBegin = System.currentTimeMillis()
    /**
     * Uses the current month's maximum day with the month and year of now. The month is reduced by
     * one before getMillis, as in onActivityResult.
     */
    private var dateEnd =  DateUtil.getMillis(
        Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), DateUtil.getMonthFromDate(System.currentTimeMillis()) - 1,  DateUtil.getYearFromDate(System.currentTimeMillis()))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the dialog has no arguments; a missing "date" key yields 0.
        period = requireArguments().getInt("date")
        periodsAdapter = PeriodSmsAdapter(createItemClickListener(), createDateClickListener()).apply {
            setPeriodBegin(dateBegin)
        }
        periodsAdapter?.setPeriodEnd(dateEnd)
    }

    private fun createItemClickListener(): SimpleItemClickListener {
        return object : SimpleItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Stores the index for the OK result and moves the check mark in the list.
                this@PeriodSmsDialog.period = position
                periodsAdapter?.setPeriod(position)
            }
        }
    }

    private fun createDateClickListener(): DateClickListener {
        return object : DateClickListener {
            override fun onDateClick(dayStart: Int, date: Long) {
                currentDateStart = dayStart
                showDateDialog(date)
            }
        }
    }

    /**
     * The picker opens on the current year and month with the day taken from the tapped boundary.
     * No picker is shown if date is null. minDate stops the user from picking days before now.
     */
    private fun showDateDialog(date: Long?) {
        val yearNow = DateUtil.getYearFromDate(System.currentTimeMillis())
        val monthNow = DateUtil.getMonthFromDate(System.currentTimeMillis())
        val dayNow = date?.let { DateUtil.getDayFromDate(it) }

        val dialog = dayNow?.let { DateDialog.createDatePickerDialog(yearNow, monthNow, it) }
        dialog?.minDate = System.currentTimeMillis()
        dialog?.show(childFragmentManager, DateDialog::class.java.simpleName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the "day" extra is read; the month and year always come from the current date.
        if (requestCode == DateDialog.DATE_CODE) {
            // A null intent skips the update; a missing "day" extra defaults to 1.
            val day = data?.getIntExtra("day", 1)
            day?.let {
                val month = DateUtil.getMonthFromDate(System.currentTimeMillis()) - 1
                val year = DateUtil.getYearFromDate(System.currentTimeMillis())

                val millis = DateUtil.getMillis(day, month, year)
                // After one boundary is set, the other is copied back from the adapter, so both
                // fields match what the list shows when OK is pressed.
                if (currentDateStart == DATE_BEGIN) {
                    periodsAdapter?.setPeriodBegin(millis)
                    dateBegin = millis
                    periodsAdapter?.let { adapter -> dateEnd = adapter.endPeriod }
                } else {
                    periodsAdapter?.setPeriodEnd(millis)
                    periodsAdapter?.let { adapter -> dateBegin = adapter.startPeriod }
                    dateEnd = millis
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The root is null because the AlertDialog takes ownership of the view.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_period_time, null)
        val builder = AlertDialog.Builder(requireActivity()).setView(view)

        view.findViewById<RecyclerView>(R.id.rv_periods)?.apply {
            layoutManager = LinearLayoutManager(context)
            itemAnimator = DefaultItemAnimator()

            // The period is set before the adapter is attached, so the first layout already checks
            // the row from the arguments.
            periodsAdapter?.setPeriod(period)
            adapter = periodsAdapter
        }

        // Cancel closes the dialog without sending any result to the parent.
        view.findViewById<View>(R.id.cancelBtn).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<View>(R.id.okBtn).setOnClickListener {
            val intent = Intent().apply {
                putExtra("date", period)
                putExtra("start_date", dateBegin)
                putExtra("end_date", dateEnd)
            }

            // Calls the parent fragment directly with result code 0. requireParentFragment throws
            // if the dialog was not shown from a fragment's child manager.
            requireParentFragment().onActivityResult(REQUEST_PERIOD_CODE, 0, intent)
            dismiss()
        }

        return builder.create()
    }

    companion object {
        const val REQUEST_PERIOD_CODE = 112322

        /**
         * These values are passed as dayStart through DateClickListener and compared in
         * onActivityResult.
         */
        const val DATE_BEGIN = 0
        const val DATE_END = 1
    }
}
