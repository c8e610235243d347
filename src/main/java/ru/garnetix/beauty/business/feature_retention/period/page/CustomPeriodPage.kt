/*
 * Lets the user pick four dates by hand: the start and end of a visit period and of a return
 * period. Each date card stores in dateMode which of the four dates it edits, then opens a date
 * picker preset to that date's current value. When a successful result with request code 123
 * arrives, the picked day, month and year replace the matching date. Both periods are then saved
 * through the view model's repository, and all four labels are redrawn. The view binding exists
 * only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_retention.period.page

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.garnetix.beauty.business.common.base.dialog.DateDialog
import ru.garnetix.beauty.business.common.entity.legacy_retention.DatePeriodForRetention
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_retention.databinding.FragmentRetentionPeriodCustomBinding

class CustomPeriodPage : AbsPeriodPage() {

    /**
     * Null outside the view's lifetime, so every access goes through ?. and does nothing after
     * onDestroyView.
     */
    private var binding: FragmentRetentionPeriodCustomBinding? = null

    /**
     * Both ends start at the moment the page is created, so an untouched period has zero length
     * until the user picks dates.
     */
    private var visitPeriod = DatePeriodForRetention(
        DateUtil.getNowMillis(),
        DateUtil.getNowMillis()
    )

    private var returnPeriod = DatePeriodForRetention(
        DateUtil.getNowMillis(),
        DateUtil.getNowMillis()
    )

    /**
     * Set by a card click just before the picker opens and read when the result returns, so the
     * picked date goes only to the last clicked card.
     */
    private var dateMode = DateMode.PERIOD_START

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View? {
        binding = FragmentRetentionPeriodCustomBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDates()
        initListeners()
    }

    private fun initListeners() {
        binding?.visitStartDateCard?.setOnClickListener {
            dateMode = DateMode.PERIOD_START
            showDateDialog(visitPeriod.startMillis)
        }
        binding?.visitEndDateCard?.setOnClickListener {
            dateMode = DateMode.PERIOD_END
            showDateDialog(visitPeriod.endMillis)
        }

        binding?.returnVisitStartDateCard?.setOnClickListener {
            dateMode = DateMode.RETURN_START
            showDateDialog(returnPeriod.startMillis)
        }
        binding?.returnVisitEndDateCard?.setOnClickListener {
            dateMode = DateMode.RETURN_END
            showDateDialog(returnPeriod.endMillis)
        }
    }

    /**
     * Redraws all four labels from the current periods. It runs once when the view is built and
     * again after every successful result.
     */
    private fun setupDates() {
        binding?.visitStartDateText?.text = DateUtil.createUIDate(visitPeriod?.startMillis ?: 0)
        binding?.visitEndDateText?.text = DateUtil.createUIDate(visitPeriod?.endMillis ?: 0)

        binding?.returnVisitStartDateText?.text = DateUtil.createUIDate(returnPeriod?.startMillis ?: 0)
        binding?.returnVisitEndDateText?.text = DateUtil.createUIDate(returnPeriod?.endMillis ?: 0)
    }

    /**
     * Splits the given millis into year, month and day through DateUtil so the picker opens on
     * that date.
     */
    private fun showDateDialog(millis: Long) {
        DateDialog.createDatePickerDialog(
            DateUtil.getYearFromDate(millis),
            DateUtil.getMonthFromDate(millis),
            DateUtil.getDayFromDate(millis)
        ).show(childFragmentManager, DateDialog::class.java.simpleName)
    }

    /**
     * Results with other request codes leave the dates alone, but any RESULT_OK still redraws the
     * labels. A missing extra becomes 0 for year and day and -1 for month.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                123 -> {
                    val year = data?.getIntExtra("year", 0) ?: 0
                    // the dialog returns a 1-based month
                    val month = (data?.getIntExtra("month", 0) ?: 0) - 1
                    val day = data?.getIntExtra("day", 0) ?: 0
                    when (dateMode) {
                        DateMode.PERIOD_START -> {
                            // copy keeps the other end of the period, so picking a start never
                            // moves the end and the two ends are stored independently.
                            visitPeriod = visitPeriod.copy(startMillis = DateUtil.getMillis(day, month, year))
                            // Both periods are saved on every change, so the repository always
                            // receives the whole pair.
                            saveResultToPrefs(visitPeriod, returnPeriod)
                        }
                        DateMode.PERIOD_END -> {
                            visitPeriod = visitPeriod.copy(endMillis = DateUtil.getMillis(day, month, year))
                            saveResultToPrefs(visitPeriod, returnPeriod)
                        }
                        DateMode.RETURN_START -> {
                            returnPeriod = returnPeriod.copy(startMillis = DateUtil.getMillis(day, month, year))
                            saveResultToPrefs(visitPeriod, returnPeriod)
                        }
                        DateMode.RETURN_END -> {
                            returnPeriod = returnPeriod.copy(endMillis = DateUtil.getMillis(day, month, year))
                            saveResultToPrefs(visitPeriod, returnPeriod)
                        }
                    }
                }
            }
            setupDates()
        }
    }

    private fun saveResultToPrefs(visitPeriod: DatePeriodForRetention, returnPeriod: DatePeriodForRetention) {
        viewModel.repository.saveRetentionPeriod(visitPeriod, returnPeriod)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    enum class DateMode {
        PERIOD_START, PERIOD_END, RETURN_START, RETURN_END
    }

    /**
     * This page always reports the first primary position.
     */
    override fun getPrimaryPosition() = 0
}
