/*
 * Applies a weekday save to the schedule table: each selected worker's row has its date range
 * either cleared or filled with the weekday times and breaks, then the snackbar is set to show the
 * server message.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.common.data.network.entity.response.SaveScheduleResponse
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleIntent

suspend fun ScheduleViewModel.saveWeekUpdateState(
    response: SaveScheduleResponse,
    intent: ScheduleIntent.SaveWeekSettings
) {
    updateState { state ->
        val table = state.table
        // Rows are matched by key against the worker ids, so rows of other workers keep their old
        // values.
        table.forEach { entry ->
            val workerIds = intent.workers.map { it.id }
            if (workerIds.contains(entry.key)) {
                // No selected day means the schedule in the range is cleared
                val selectedDay = intent.days.firstOrNull { it.selected }
                if (selectedDay == null) {
                    // Clearing uses the same start and end dates that went into the request and
                    // still gets the server's blocked data.
                    entry.value.deleteSchedule(
                        start = intent.start,
                        end = intent.endDate,
                        failure = response.data.blocked
                    )
                } else {
                    // Reached when at least one day is selected, and all days, selected or not,
                    // are passed on with the range and times.
                    entry.value.updateWeekRange(
                        days = intent.days,
                        startDate = intent.start,
                        endDate = intent.endDate,
                        startTime = intent.settings.startText(),
                        endTime = intent.settings.endText(),
                        startBreak = intent.settings.startBreakText(),
                        endBreak = intent.settings.endBreakText(),
                        failure = response.data.blocked
                    )
                }

            }
        }
        // The updated rows live in the same table object, and daysBeforeLastWorkingDay is read
        // again on every save.
        state.copy(
            table = table,
            showSnackBar = true,
            message = response.data.message,
            daysBeforeLastWorkingDay = GlobalScope.daysBeforeLastWorkingDay()
        )
    }
}
