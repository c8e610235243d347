/*
 * Holds the state of a worker's schedule screen in MVI form. Its defaults come from the
 * repository's checked project, the current clock through DateUtil, and GlobalScope when an
 * instance is built. The state covers the displayed month and year, month picker data, day
 * schedule, snackbar and info bottom sheet flags.
 */
package ru.garnetix.beauty.business.feature_schedule.worker.mvi

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.DefaultParams
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_schedule.common.TypeBottomSheet
import ru.garnetix.beauty.business.feature_schedule.worker.MonthsData

/**
 * Default expressions run on every construction that omits that argument. nowMonth passes the
 * clock month minus one to DateUtil.getMonth, while currentMonth stores the unshifted value.
 * monthsData defaults from the currentYear parameter, so it follows whatever year the caller
 * passes.
 */
data class WorkerScheduleState(
    val setupOnlineBooking: Boolean = false,
    val scheduleAccess: DefaultParams? = Repository.getInstance().checkedProject.getScheduleAccessParams(),
    val projectWorkerId: Int = Repository.getInstance().checkedProject.workerID,
    val nowMonth: String = DateUtil.getMonth(DateUtil.getMonthFromDate(System.currentTimeMillis()) - 1),
    val nowYear: Int = DateUtil.getYearFromDate(System.currentTimeMillis()),
    val currentMonth: Int = DateUtil.getMonthFromDate(System.currentTimeMillis()),
    val currentYear: Int = DateUtil.getYearFromDate(System.currentTimeMillis()),
    val workerId: Int = 0,
    val monthsData: MonthsData = MonthsData(
        currentYear,
    ),
    val monthPickerVisibility: Boolean = false,
    val showSnackBar: Boolean = false,
    val message: String? = null,
    var daySchedule: DayScheduleState = DayScheduleState(),
    var initScroll: Int = 0,
    var showNow: Boolean = false,
    val typeInfoBottomSheet: TypeBottomSheet = TypeBottomSheet.MoreThenSevenDays,
    var showInfoBottomSheet: Boolean = false,
    val daysBeforeLastWorkingDay: Int = GlobalScope.daysBeforeLastWorkingDay(),
)
