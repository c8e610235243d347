/*
 * DialogFragment for choosing the SMS filter period. onCreate reads the starting index, builds the
 * adapter with both listeners and seeds default bounds, and onCreateDialog then attaches the
 * adapter. Row clicks update period. Date fields open a DateDialog, and the picked day comes back
 * through onActivityResult to update one bound. OK sends the period and both bounds to the parent
 * fragment's onActivityResult, so the dialog must be shown from a child fragment manager.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.messages.smsfilter.periodsetting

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
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.legacy.dialog.DateDialog

class PeriodSmsDialog : DialogFragment() {

    /**
     * Created in onCreate, which runs before onCreateDialog attaches it.
     */
    private var periodsAdapter: PeriodSmsAdapter? = null
    private var period = 1
    /**
     * Holds -1 until a date field is tapped. onActivityResult treats every value other than
     * DATE_BEGIN as the end bound.
     */
    private var currentDateStart = -1

//    default date for start picker
    private var dateBegin = System.currentTimeMillis()
//    default date for end picker
    private var dateEnd = DateUtil.getMillis(
                Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH),
                DateUtil.getMonthFromDate(System.currentTimeMillis()) - 1,
                DateUtil.getYearFromDate(System.currentTimeMillis()))

    companion object {
        const val REQUEST_PERIOD_CODE = 112322
        const val DATE_BEGIN = 0
        const val DATE_END = 1
    }


    /**
     * requireArguments throws when no arguments were set, and a missing "date" key reads as 0. The
     * bounds are seeded before any view exists, so the first bind shows them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        period =  requireArguments().getInt("date")
        periodsAdapter = PeriodSmsAdapter(createItemClickListener(), createDateClickListener())
        periodsAdapter?.setPeriodBegin(dateBegin)
        periodsAdapter?.setPeriodEnd(dateEnd)
    }

    /**
     * The tapped position becomes both the result and the adapter selection. For example, tapping
     * row 5 reveals the date fields.
     */
    private fun createItemClickListener() = object : SimpleItemClickListener() {
        override fun onItemClick(view: View, position: Int) {
            period = position
            periodsAdapter?.setPeriod(position)
        }
    }

    /**
     * Records which bound is being edited so onActivityResult knows where the chosen day belongs.
     */
    private fun createDateClickListener() = object : DateClickListener {
        override fun onDateClick(dayStart: Int, date: Long) {
            currentDateStart = dayStart
            showDateDialog(date)
        }
    }

    /**
     * Only the day is taken from the given date, while year and month come from the current time.
     * The current time is also passed to setMinDate.
     */
    @Suppress("DEPRECATION")
    private fun showDateDialog(date: Long?) {
        val years = DateUtil.getYearFromDate(System.currentTimeMillis())
        val months = DateUtil.getMonthFromDate(System.currentTimeMillis())
        val days = date?.let { DateUtil.getDayFromDate(it) }
        val dialog = days?.let { DateDialog.createDatePickerDialog(years, months, it) }
        dialog?.setMinDate(System.currentTimeMillis())
        dialog?.show(childFragmentManager, DateDialog::class.java.simpleName)
    }


    /**
     * Only request code 123 is handled, and a missing "day" extra reads as 1. For example, editing
     * the end bound with day 20 sets endPeriod to day 20 of the current month and year, and copies
     * dateBegin from the adapter.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 123) {
            val day = data?.getIntExtra("day", 1)
            if (day != null) {
                val date = DateUtil.getMillis(day, DateUtil.getMonthFromDate(System.currentTimeMillis()) - 1, DateUtil.getYearFromDate(System.currentTimeMillis()))
                if (currentDateStart == DATE_BEGIN) {
                    periodsAdapter?.setPeriodBegin(date)
                    dateBegin = date
                    // Keeps the local bounds in step with the adapter so OK returns both values.
                    periodsAdapter?.let { dateEnd = it.endPeriod }
                } else {
                    periodsAdapter?.setPeriodEnd(date)
                    periodsAdapter?.let { dateBegin = it.startPeriod }
                    dateEnd = date
                }
            }
        }
    }

    /**
     * The view is inflated with a null root because the AlertDialog supplies its parent.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = this
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_period_time, null)
        val builder = AlertDialog.Builder(requireActivity())
                .setView(dialogView)
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.rv_periods)

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            itemAnimator = DefaultItemAnimator()
            // The selection is applied before the adapter is attached, so the first bind already
            // checks the right row.
            periodsAdapter?.setPeriod(period)
            adapter = periodsAdapter
        }

        // Cancel closes the dialog without sending any result.
        dialogView.findViewById<View>(R.id.cancelBtn).setOnClickListener { dialog.dismissAllowingStateLoss() }
        // The result keys are "date" for the index and "start_date"/"end_date" for the bounds in
        // milliseconds.
        dialogView.findViewById<View>(R.id.okBtn).setOnClickListener {
            val intent = Intent().apply {
                putExtra("date", period)
                putExtra("start_date", dateBegin)
                putExtra("end_date", dateEnd)
            }
            // Calls the parent's onActivityResult directly with result code 0.
            // requireParentFragment throws if there is no parent fragment.
            dialog.requireParentFragment().onActivityResult(REQUEST_PERIOD_CODE, 0, intent)
            dialog.dismiss()
        }

        return builder.create()
    }
}
