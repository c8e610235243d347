/*
 * Lets the user choose a date range for the bonus operations filter: all time, today, yesterday,
 * this week, this month, this year, or a custom start and end. Tapping a row checks its box; the
 * ready button turns the checked box into start and end strings built from a Calendar cut to
 * midnight, then saves them in ServicesPreferencesImpl with a numeric period id. Custom dates come
 * from DateDialog through onActivityResult, where typeDate says which end is being edited, and are
 * saved to preferences at once. On open, the saved id re-checks its box; on close, control returns
 * to the parent filter fragment or to the listener kept in the companion.
 */
package ru.garnetix.beauty.business.feature_bonuses.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.dialog.DateDialog
import ru.garnetix.beauty.business.common.core.BaseScreenDialog
import ru.garnetix.beauty.business.common.data.preferences.ServicesPreferencesImpl
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.applyStatusBarInset
import ru.garnetix.beauty.business.feature_bonuses.BonusFilterFragment
import ru.garnetix.beauty.business.feature_bonuses.BonusOperationFragment
import ru.garnetix.beauty.business.feature_bonuses.databinding.DialogBonusFilterPeriodBinding

class PeriodDialog : BaseScreenDialog() {

    private var binding: DialogBonusFilterPeriodBinding? = null
    private val preferences: ServicesPreferencesImpl = ServicesPreferencesImpl.getInstance()
    /**
     * 0 means the start date is being picked and any other value means the end date;
     * onActivityResult reads it to choose the field that gets the returned date.
     */
    private var typeDate: Byte = 0
    /**
     * start and end hold strings from DateUtil.createDate; the ready button saves them unless the
     * period id is 6.
     */
    private var start: String? = null
    private var end: String? = null
    /**
     * The JVM getter is renamed so it does not clash with the getViewModel override below.
     */
    @get:JvmName("blankViewModel") private val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    override fun getViewModel() = viewModel
    override fun getTitle(): String = ""

    /**
     * Writes the companion field, so the listener is shared by every PeriodDialog and the last one
     * set wins.
     */
    fun setListener(resetListener: BonusOperationFragment.ResetClickListener?) {
        resetClickListener = resetListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogBonusFilterPeriodBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        binding?.navBar?.applyStatusBarInset()

        binding?.btnNavBack?.setOnClickListener { dismiss() }

        binding?.tvReady?.setOnClickListener {
            // Ids match restorePeriod: 0 all time, 1 today, 2 yesterday, 3 week, 4 month, 5 year,
            // 6 custom. For all time the id stays 0 and start and end are not recomputed, so the
            // fields are saved as they stand.
            var periodId: Int= 0
            val calendar = Calendar.getInstance()
            // Clearing the time makes ranges start at midnight. On a Wednesday at 15:30, yesterday
            // gives start Tuesday 00:00 and end Wednesday 00:00.
            clearTime(calendar)

            if (binding?.cbAllTime?.isChecked != true){
                if (binding?.cbToday?.isChecked == true) {
                    createDay(0, calendar)
                    periodId = 1
                } else if (binding?.cbYesterday?.isChecked == true) {
                    createDay(-1, calendar)
                    periodId = 2
                } else if (binding?.cbWeek?.isChecked == true) {
                    createWeek(calendar)
                    periodId = 3
                } else if (binding?.cbMonth?.isChecked == true) {
                    createMonth(calendar)
                    periodId = 4
                } else if (binding?.cbYear?.isChecked == true) {
                    createYear(calendar)
                    periodId = 5
                } else if (binding?.cbCustomPeriod?.isChecked == true) {
                    periodId = 6
                } else {
                    // With no box checked, the id falls back to 1 (today), and today's range is
                    // computed for it.
                    createDay(0, calendar)
                    periodId = 1
                }
            }

            preferences.setPeriodFilterId(periodId)
            // Custom dates were already written in onActivityResult, so they are not overwritten
            // here.
            if (periodId != 6) {
                preferences.startPeriodFilter = start
                preferences.endPeriodFilter = end
            }
            dismissDialog()
        }

        binding?.rlAllTime?.setOnClickListener {
            setCheckedView(binding?.cbAllTime)
        }

        binding?.rlToday?.setOnClickListener {
            setCheckedView(binding?.cbToday)
        }

        binding?.rlYesterday?.setOnClickListener {
            setCheckedView(binding?.cbYesterday)
        }

        binding?.rlWeek?.setOnClickListener {
            setCheckedView(binding?.cbWeek)
        }

        binding?.rlMonth?.setOnClickListener {
            setCheckedView(binding?.cbMonth)
        }
        binding?.rlYear?.setOnClickListener {
            setCheckedView(binding?.cbYear)
        }

        binding?.rlCustomPeriod?.setOnClickListener {
            // The row toggles the box, so a second tap unchecks it and hides the date panel.
            binding?.cbCustomPeriod?.isChecked = binding?.cbCustomPeriod?.isChecked != true
            if (binding?.cbCustomPeriod?.isChecked == true) {
                binding?.llPeriod?.visibility = View.VISIBLE

                val id = preferences.getPeriodFilterId()
                // Stored dates fill the labels unless the saved id is 0; a stored value equal to a
                // single space leaves its label unchanged.
                if (id == null || id != 0) {
                    val startOld = preferences.getStartPeriodFilter()
                    val endOld = preferences.getEndPeriodFilter()

                    if (startOld != " ") binding?.startDateValue?.text = DateUtil.UI.year(startOld, true)
                    if (endOld != " ") binding?.endDateValue?.text = DateUtil.UI.year(endOld, true)
                }

                // The other boxes are cleared here rather than through setCheckedView, which would
                // uncheck the custom box and hide llPeriod.
                binding?.cbAllTime?.isChecked = false
                binding?.cbToday?.isChecked = false
                binding?.cbYesterday?.isChecked = false
                binding?.cbWeek?.isChecked = false
                binding?.cbMonth?.isChecked = false
                binding?.cbYear?.isChecked = false
            } else {
                binding?.llPeriod?.visibility = View.GONE
            }
        }

        binding?.rlStart?.setOnClickListener {
            typeDate = 0
            val id = preferences.getPeriodFilterId()
            if (id == null || id != 0) {
                // With a stored start, the picker opens on it; otherwise start is set to today and
                // the picker opens on that, even if the user then cancels.
                if (preferences.getStartPeriodFilter() != " ") {
                    val startOld = preferences.getStartPeriodFilter()
                    showDateDialog(startOld)
                    return@setOnClickListener
                }
            }
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, 0)
            start = DateUtil.createDate(calendar.timeInMillis)
            showDateDialog(start)
        }

        binding?.rlEnd?.setOnClickListener {
            typeDate = 1
            val id = preferences.getPeriodFilterId()
            if (id == null || id != 0) {
                if (preferences.getEndPeriodFilter() != " ") {
                    val endOld = preferences.getEndPeriodFilter()
                    showDateDialog(endOld)
                    return@setOnClickListener
                }
            }
            val calendar = Calendar.getInstance()
            // The default end is tomorrow, matching the next-day end that createDay uses.
            calendar.add(Calendar.DATE, 1)
            end = DateUtil.createDate(calendar.timeInMillis)
            showDateDialog(end)
        }

        // Runs after the listeners are set, so a saved custom period opens through its row.
        restorePeriod()
    }

    /**
     * Unchecks all seven boxes, then re-checks the one that is the same view. A view matching none
     * leaves all unchecked, and the custom panel is hidden in every case.
     */
    private fun setCheckedView(view: View?) {
        binding?.cbYear?.isChecked = false
        binding?.cbAllTime?.isChecked = false
        binding?.cbToday?.isChecked = false
        binding?.cbYesterday?.isChecked = false
        binding?.cbWeek?.isChecked = false
        binding?.cbMonth?.isChecked = false
        binding?.cbCustomPeriod?.isChecked = false

        if (view == binding?.cbYear) {
            binding?.cbYear?.isChecked = true
        } else if (view == binding?.cbAllTime) {
            binding?.cbAllTime?.isChecked = true
        } else if (view == binding?.cbToday) {
            binding?.cbToday?.isChecked = true
        } else if (view == binding?.cbYesterday) {
            binding?.cbYesterday?.isChecked = true
        } else if (view == binding?.cbWeek) {
            binding?.cbWeek?.isChecked = true
        } else if (view == binding?.cbMonth) {
            binding?.cbMonth?.isChecked = true
        } else if (view == binding?.cbCustomPeriod) {
            binding?.cbCustomPeriod?.isChecked = true
        }
        binding?.llPeriod?.visibility = View.GONE
    }

    /**
     * Id 6 goes through the row's click handler so the panel opens and the stored dates load; null
     * or unknown ids leave every box unchecked.
     */
    private fun restorePeriod() {
        when (preferences.getPeriodFilterId()) {
            0 -> binding?.cbAllTime?.isChecked = true
            1 -> binding?.cbToday?.isChecked = true
            2 -> binding?.cbYesterday?.isChecked = true
            3 -> binding?.cbWeek?.isChecked = true
            4 -> binding?.cbMonth?.isChecked = true
            5 -> binding?.cbYear?.isChecked = true
            6 -> binding?.rlCustomPeriod?.callOnClick()
            else -> {}
        }
    }

    private fun createDay(day: Int, calendar: Calendar) {
        // The end is one day after the start, so the range spans exactly the chosen day.
        calendar.add(Calendar.DATE, day)
        start = DateUtil.createDate(calendar.timeInMillis)
        calendar.add(Calendar.DATE, 1)
        end = DateUtil.createDate(calendar.timeInMillis)
    }

    private fun createWeek(calendar: Calendar) {
        val lang = Preferences.getInstance().appLang
        // "US" or "en" gives a Sunday-to-Saturday week and any other value Monday-to-Sunday. The
        // end is the week's last day at 00:00, not the day after as in createDay.
        if (lang == "US" || lang == "en") {
            // Setting DAY_OF_WEEK moves within the Calendar's current week, so the first day of
            // week is set to match appLang before it.
            calendar.firstDayOfWeek = Calendar.SUNDAY
            calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
            start = DateUtil.createDate(calendar.timeInMillis)
            calendar[Calendar.DAY_OF_WEEK] = Calendar.SATURDAY
        } else {
            calendar.firstDayOfWeek = Calendar.MONDAY
            calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
            start = DateUtil.createDate(calendar.timeInMillis)
            calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
        }
        end = DateUtil.createDate(calendar.timeInMillis)
    }

    fun createMonth(calendar: Calendar) {
        // The minimum is 1. The end is the month's last day, for example 29 for February in a leap
        // year, or 31 for March.
        val start_day = calendar.getActualMinimum(Calendar.DATE)
        calendar[Calendar.DATE] = start_day
        start = DateUtil.createDate(calendar.timeInMillis)

        val end_day = calendar.getActualMaximum(Calendar.DATE)
        calendar[Calendar.DATE] = end_day
        end = DateUtil.createDate(calendar.timeInMillis)

    }

    private fun createYear(calendar: Calendar) {
        val start_day = 1
        // The year field is kept, so start is 1 January of the current year.
        calendar[Calendar.DAY_OF_YEAR] = start_day
        start = DateUtil.createDate(calendar.timeInMillis)

        // The year's last day is day 365, or day 366 in a leap year.
        calendar[Calendar.DAY_OF_YEAR] = calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
        end = DateUtil.createDate(calendar.timeInMillis)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The date from the picker is saved straight to preferences and shown, so it persists even
        // if the dialog is closed with the back button.
        if (resultCode == Activity.RESULT_OK && requestCode == DateDialog.DATE_CODE) {
            val date = data?.getStringExtra("date")
            if (typeDate == 0.toByte()) {
                start = date
                preferences.startPeriodFilter = start
                binding?.startDateValue?.text = DateUtil.UI.year(start, true)
            } else {
                end = date
                preferences.endPeriodFilter = end
                binding?.endDateValue?.text = DateUtil.UI.year(end, true)
            }
        }
    }

    /**
     * All four fields are zeroed so that every computed date falls at local midnight.
     */
    private fun clearTime(calendar: Calendar) {
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
    }

    private fun showDateDialog(date: String?) {
        // The date string is turned into millis and split into year, month and day to open the
        // picker on it.
        val time = DateUtil.getMillis(date)
        val year = DateUtil.getYearFromDate(time)
        val month = DateUtil.getMonthFromDate(time)
        val day = DateUtil.getDayFromDate(time)

        val dateDialog = DateDialog.createDatePickerDialog(year, month, day)
        dateDialog.show(
            childFragmentManager,
            DateDialog::class.java.simpleName
        )
    }

    /** Close dialog and show filter dialog back or clear filter  */
    fun dismissDialog() {
        // Inside BonusFilterFragment the filter list is shown again; otherwise the shared listener
        // is told to reset, and nothing happens if it is null.
        if(parentFragment is BonusFilterFragment) {
            (parentFragment as BonusFilterFragment?)?.showFilters()
        } else {
            resetClickListener?.resetPeriod()
        }

        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing binding after the view goes keeps callbacks that arrive later from touching
        // stale views, since every use of binding is null-safe.
        binding = null
    }

    companion object {
        /**
         * A static field outlives each dialog instance and is shared by all of them; newInstance
         * and setListener both write it.
         */
        private var resetClickListener: BonusOperationFragment.ResetClickListener? = null

        @JvmStatic
        fun newInstance(periodClickListener: BonusOperationFragment.ResetClickListener?): PeriodDialog {
            // The listener is kept in the companion, not in the arguments, so the bundle stays
            // empty.
            resetClickListener = periodClickListener
            val bundle = Bundle()
            val fragment = PeriodDialog()
            fragment.arguments = bundle
            return fragment
        }
    }
}
