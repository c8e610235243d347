/*
 * Builds the state transformer for a month click, which sets one selection value on that month's
 * current-month days and week headers and hides the snackbar.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleIntent
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

internal fun monthClickStateUpdate(intent: WorkerScheduleIntent.MonthClickIntent): suspend WorkerScheduleState.(WorkerScheduleState) -> WorkerScheduleState = {
    val data = monthsData.copy()
    val month = data.months[intent.monthPosition]
    val allMonthSelected = data.allMonthSelected(intent.monthPosition)
    val days = month.days
    days.forEach {
        // Days with currentMonth false are left untouched, and updateState runs only on the days
        // that changed.
        if (it.currentMonth) {
            // The value is the inverse of allMonthSelected at the clicked position.
            it.selected = !allMonthSelected
            it.updateState()
        }
    }
    val week = month.week
    week.forEach {
        it.selected = !allMonthSelected
    }
    this.copy(
        showSnackBar = false,
        message = null,
        monthsData = data
    )
}
