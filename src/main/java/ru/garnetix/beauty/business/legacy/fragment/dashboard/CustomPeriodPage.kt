/*
 * Lets the user pick a custom start and end date for the dashboard, storing both in Preferences
 * and refreshing the compared list from them. onViewCreated builds a CustomPeriod from the stored
 * dates, and each date button opens a DateDialog seeded with that date's current value.
 * startClicked remembers which date the next answer belongs to. onActivityResult writes the picked
 * date to Preferences and to the period, then setupDates refreshes the labels and the compared
 * periods.
 */
package ru.garnetix.beauty.business.legacy.fragment.dashboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.dialog.DateDialog

class CustomPeriodPage : AbsPeriodPage(), View.OnClickListener {

    private var period: MainPeriod? = null
    /**
     * True after the start button and false after the end button; it decides which date the next
     * dialog result replaces.
     */
    private var startClicked: Boolean = false
    private var startDate: TextView? = null
    private var endDate: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_dashboard_period_custom, container, false)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startDate = fragmentView?.findViewById(R.id.start_date_value)
        endDate = fragmentView?.findViewById(R.id.end_date_value)
        period = CustomPeriod(
                Preferences.getInstance().dashCustomStart,
                Preferences.getInstance().dashCustomEnd)
        setupDates()
        if (period?.comparedPeriods != null) {
            setComparedPeriods(period!!.comparedPeriods)
        }

        fragmentView?.findViewById<View>(R.id.startButton)?.setOnClickListener(this)
        fragmentView?.findViewById<View>(R.id.end_button)?.setOnClickListener(this)
    }

    /**
     * Dereferences period with !!, so it may run only after onViewCreated has assigned it.
     */
    private fun setupDates() {
        if (startDate != null) {
            startDate?.text = DateUtil.UI.year(period!!.start, true)
        }
        if (endDate != null) {
            endDate?.text = DateUtil.UI.year(period!!.end, true)
        }
        // Runs after every accepted date, so the compared list follows the period's current dates.
        setComparedPeriods(period!!.comparedPeriods)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.startButton) {
            period?.start?.let { showDateDialog(it) }
            startClicked = true
        }
        if (view.id == R.id.end_button) {
            period?.end?.let { showDateDialog(it) }
            startClicked = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 123 carries a date; any missing extra falls back to 0 for the
            // year, month or day.
            if (requestCode == 123) {
                val year = data?.getIntExtra("year", 0) ?: 0
                val month = data?.getIntExtra("month", 0) ?: 0
                val day = data?.getIntExtra("day", 0) ?: 0
                val date = DateUtil.createDate(year, month, day)
                // A new start date is taken as it is, while an end date earlier than the start is
                // dropped and the old end kept. For example, with a start on the 10th, an end
                // picked on the 5th fails the millis comparison and nothing is stored.
                if (startClicked) {
                    Preferences.getInstance().dashCustomStart = date
                    period?.start = date
                } else if (DateUtil.getMillis(date) >= DateUtil.getMillis(period?.start)) {
                    Preferences.getInstance().dashCustomEnd = date
                    period?.end = date
                }
            }
            // Runs for every successful result, even when no date was stored.
            setupDates()
        }
    }

    private fun showDateDialog(date: String) {
        // The stored date string is turned into millis so its year, month and day can seed the
        // picker.
        val startTime = DateUtil.getMillis(date)
        DateDialog.createDatePickerDialog(
                DateUtil.getYearFromDate(startTime),
                DateUtil.getMonthFromDate(startTime),
                DateUtil.getDayFromDate(startTime)
        ).show(childFragmentManager, "DateDialog")
    }

    override fun getPrimaryPosition(): Int {
        // This page keeps no primary selection of its own, so it reports position 0.
        return 0
    }
}
