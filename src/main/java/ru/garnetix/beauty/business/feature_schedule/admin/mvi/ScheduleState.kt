/*
 * Holds the whole screen state for the admin schedule screen as one data class with defaults, so a
 * new instance reflects today's month, year and day and the project currently checked in
 * Repository. The years list is a fixed run of month-year pairs, and currentPage is the index of
 * the current month within it, or -1 if indexOf finds no match. Per-month data goes into table,
 * and loadedMonths records which month-year combinations have already been fetched.
 */
package ru.garnetix.beauty.business.feature_schedule.admin.mvi

import java.util.Calendar
import ru.garnetix.beauty.business.common.compose.worker_filter.FilterState
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Year
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_schedule.common.TypeBottomSheet
import ru.garnetix.beauty.business.feature_schedule.worker.MonthsData
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState

data class ScheduleState(
    val outOffMainScreen: Boolean = false,
    var init: Boolean = false,
    var currentMonth: Int = DateUtil.getMonthFromDate(System.currentTimeMillis()),
    var currentYear: Int = DateUtil.getYearFromDate(System.currentTimeMillis()),
    val years: ArrayList<Year> = ArrayList<Year>().apply {
        /**
         * Starts from January of the year two before the current one, with the current day and
         * time carried along.
         */
        val work = Calendar.getInstance()
        work.set(Calendar.MONTH, work.getActualMinimum(Calendar.MONTH))
        work.add(Calendar.YEAR, -2)
        /**
         * Ends at December two years ahead, so with current year Y the loop yields January of Y-2
         * through December of Y+2, 60 entries.
         */
        val workTo = Calendar.getInstance()
        workTo.set(Calendar.MONTH, workTo.getActualMaximum(Calendar.MONTH))
        workTo.add(Calendar.YEAR, 2)
        while (work.timeInMillis <= workTo.timeInMillis) {
            // Calendar.MONTH is zero-based, so one is added to store months as 1 to 12.
            add(Year(work[Calendar.MONTH] + 1, work[Calendar.YEAR]))
            work.add(Calendar.MONTH, 1)
        }
    },
    var currentPage: Int = years.indexOf(Year(currentMonth, currentYear)),
    val project: Project = Repository.getInstance().checkedProject,
    var days: MonthsData = MonthsData(),
    val selectedWorkers: ArrayList<Int> = arrayListOf(),
    var table: LinkedHashMap<Int, MonthsData> = linkedMapOf(),
    val monthPickerVisibility: Boolean = false,
    val nowMonth: Int = DateUtil.getMonthFromDate(System.currentTimeMillis()),
    val nowYear: Int = DateUtil.getYearFromDate(System.currentTimeMillis()),
    val nowDay: Int = DateUtil.getDayFromDate(System.currentTimeMillis()),
    val showSnackBar: Boolean = false,
    val message: String? = null,

    var daySchedule: DayScheduleState = DayScheduleState(),

    var search : String = "",

    val loadedMonths: MutableSet<String> = mutableSetOf(), // хранит месяц и год

    val filterState: FilterState = FilterState(),

    val showInfoBottomSheet: Boolean = false, // показать шторку по доступу к расписанию
    val typeInfoBottomSheet: TypeBottomSheet = TypeBottomSheet.MoreThenSevenDays,

    val daysBeforeLastWorkingDay: Int = GlobalScope.daysBeforeLastWorkingDay()
)
