/*
 * Builds the state that shows or hides the month picker, and may recompute showNow by comparing
 * offset y with the y of the months around the current one.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

internal fun WorkerScheduleViewModel.showPickerUpdate(
    state: WorkerScheduleState,
    y: Int,
    show: Boolean
): WorkerScheduleState {
    val month = DateUtil.getMonthFromDate(System.currentTimeMillis())
    //можно назад вровень прошлого и будущего
    val ySubtractMonth = state.monthsData.months.getOrNull(month - 2)?.y ?: 0
    val yPlusMonth = state.monthsData.months.getOrNull(month)?.y ?: 0

    var isInNextAndPrevious = state.showNow
    // A y of 0 or less keeps the previous showNow.
    if (y > 0) {
        isInNextAndPrevious = checkIfInNow(y, ySubtractMonth, yPlusMonth)
    }

    return state.copy(
        monthPickerVisibility = show,
        showNow = isInNextAndPrevious
    )
}
