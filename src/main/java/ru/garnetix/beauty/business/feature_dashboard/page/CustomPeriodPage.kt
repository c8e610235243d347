/*
 * Period page where the user picks the start and end dates of a custom period, with the compared
 * periods derived from it. Tapping either date button opens a date picker and records which bound
 * was tapped. The chosen date returns through onActivityResult, which rebuilds period, refreshes
 * the compare list and redraws both date labels.
 */
package ru.garnetix.beauty.business.feature_dashboard.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.util.Calendar

import ru.garnetix.beauty.business.common.base.dialog.DateDialog
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_dashboard.R

class CustomPeriodPage : AbsPeriodPage() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View? {
        // Stored so the base class finds its views through fragmentView.
        fragmentView =
            inflater.inflate(R.layout.fragment_dashboard_period_custom, container, false)
        return fragmentView
    }

    /**
     * Starts as a custom period built from the current month; it is replaced each time a picked
     * date is accepted.
     */
    var period: MainPeriod = CustomPeriod(CurrentMonthPeriod(Calendar.getInstance()))


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super so the base applies the saved compare state to the switch; false when
        // there is no saved selection.
        compare = dashBoardSelection?.compared ?: false
        super.onViewCreated(view, savedInstanceState)
        // After the base has applied the switch, compare is replaced with the period's own
        // compareEnabled.
        compare = period.compareEnabled
        // Saved indices are restored only when the saved selection belongs to this page.
        if (dashBoardSelection?.page == this.pageIndex) {
            primary = dashBoardSelection?.primaryIndex ?: 0
            secondary = dashBoardSelection?.secondaryIndex ?: 0
        }
        setupDates()

        secondaryAdapter?.also {
            it.selection = secondary
        }
        // This can again take secondary from the saved selection, then pushes both the selection
        // and the list to the adapter.
        setComparedPeriods(period.comparedPeriods)

        fragmentView?.findViewById<View>(R.id.startButton)?.setOnClickListener {
            showDateDialog(
                period.start
            )
            // The flag is set after show() is called, but the date comes back later through
            // onActivityResult, so the flag is already in place by then.
            startClicked = true
        }

        fragmentView?.findViewById<View>(R.id.endButton)?.setOnClickListener {
            showDateDialog(
                period.end
            )
            startClicked = false
        }
    }

    private fun setupDates() {
        fragmentView?.findViewById<TextView>(R.id.start_date_value)
            ?.setText(DateUtil.UI.year(period.start, true))
        fragmentView?.findViewById<TextView>(R.id.end_date_value)
            ?.setText(DateUtil.UI.year(period.end, true))
    }

    /**
     * Only OK results are handled, and a missing extra falls back to 0 for year, month or day. A
     * picked start always replaces the start. A picked end is accepted only if its millis are at
     * least the start's: with a start on the 10th, picking the 5th leaves period unchanged and
     * picking the 10th is accepted. The date labels are redrawn for any OK result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == DateDialog.DATE_CODE) {
                val date = DateUtil.createDate(
                    data?.getIntExtra("year", 0) ?: 0,
                    data?.getIntExtra("month", 0) ?: 0,
                    data?.getIntExtra("day", 0) ?: 0
                )
                if (startClicked) {
                    period = CustomPeriod(date, period.end)
                } else if (DateUtil.getMillis(date) >= DateUtil.getMillis(period.start)) {
                    period = CustomPeriod(period.start, date)
                }
                // The compared periods go straight to the adapter here, without
                // setComparedPeriods, so secondary and the adapter selection stay as they were.
                secondaryAdapter?.periods = period.comparedPeriods

            }
            setupDates()
        }
    }

    /**
     * True after the start button is tapped and false after the end button; it decides which bound
     * onActivityResult replaces.
     */
    private var startClicked = false

    /**
     * Converts the stored date string to millis and opens the picker on that year, month and day,
     * hosted in childFragmentManager.
     */
    private fun showDateDialog(date: String) {
        val timestamp = DateUtil.getMillis(date)

        val dialog = DateDialog.createDatePickerDialog(
            DateUtil.getYearFromDate(timestamp),
            DateUtil.getMonthFromDate(timestamp),
            DateUtil.getDayFromDate(timestamp)
        )

        dialog.show(childFragmentManager, DateDialog::class.java.simpleName)
    }


}
