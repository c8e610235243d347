/*
 * Lets the user pick a month from a four-column grid of twelve cells, keeping selectedMonth, the
 * adapter's highlight and the title text in step. onCreate builds the adapter and its click
 * listener, and onCreateDialog later inflates the view, sets the title and attaches that adapter
 * to the grid. OK sends the pick to the parent fragment's onActivityResult under MONTH_CODE.
 * Cancel only closes the dialog.
 */
package ru.garnetix.beauty.business.feature_clients.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.calendar.MonthAdapter
import ru.garnetix.beauty.business.feature_clients.R

class MonthDialog : BaseDialog() {
    /**
     * Starts at one less than what DateUtil.getMonthFromDate returns for the current time. Only
     * this initializer and the click listener change it.
     */
    private var selectedMonth = DateUtil.getMonthFromDate(System.currentTimeMillis()) - 1
    private var monthAdapter: MonthAdapter? = null
    private var months = ArrayList<Int>()
    private var title: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        monthAdapter = MonthAdapter(createItemClick()).apply { setSelection(selectedMonth) }
        months = ArrayList()
        // Fills months with 0..11, so the value at each position equals the position. For example,
        // the fourth cell (pos 3) selects 3.
        for (i in 0..11) months.add(i)
        monthAdapter?.setMonths(months)
    }

    /**
     * Each click sets selectedMonth first, then refreshes the title and the adapter highlight from
     * it, so all three agree. Before onCreateDialog runs, title is null and the safe call skips
     * it.
     */
    private fun createItemClick(): SimpleItemClickListener {
        val dialog = this
        return SimpleItemClickListener { _, pos ->
            dialog.selectedMonth = dialog.months[pos]
            val month = dialog.selectedMonth
            dialog.title?.text = DateUtil.getMonth(month)
            dialog.monthAdapter?.setSelection(dialog.selectedMonth)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        val view: View = inflater.inflate(R.layout.dialog_month_picker, null)
        val builder = AlertDialog.Builder(requireActivity())
            .setView(view)

        val dialog = this
        title = view.findViewById<TextView?>(R.id.tvTitle)
            ?.apply { text = DateUtil.getMonth(selectedMonth) }
        view.findViewById<RecyclerView>(R.id.month).apply {
            // Four columns across twelve months gives three rows.
            layoutManager = GridLayoutManager(this@MonthDialog.context, 4, GridLayoutManager.VERTICAL, false)
            adapter = monthAdapter
        }
        view.findViewById<View>(R.id.ok_button).setOnClickListener {
            val intent = Intent()
            // Carries selectedMonth as last set, either by a click or by the initial value if
            // nothing was tapped.
            intent.putExtra("month", dialog.selectedMonth)
            parentFragment?.onActivityResult(MONTH_CODE, Activity.RESULT_OK, intent)
            dialog.dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.cancel_button).setOnClickListener {
            dialog.dismissAllowingStateLoss()
        }
        return builder.create()
    }

    companion object {
        /**
         * Request code the parent fragment checks in onActivityResult to recognise this dialog's
         * result.
         */
        const val MONTH_CODE = 23123
    }
}
