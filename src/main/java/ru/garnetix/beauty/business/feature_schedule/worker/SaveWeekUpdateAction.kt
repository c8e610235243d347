/*
 * Applies a save-week server response to the schedule inside one updateState call. If any
 * submitted day is selected, the range from start to endDate gets the settings' work and break
 * times. Otherwise that range's schedule is deleted. Both paths pass the response's blocked data
 * as failure. The new state then shows a snackbar with the response message.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.common.data.network.entity.response.SaveScheduleResponse
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleIntent

internal suspend fun WorkerScheduleViewModel.saveWeekUpdateAction(
    response: SaveScheduleResponse,
    settings: WorkerScheduleIntent.SaveWeekSettings
) {
    updateState { state ->
        val monthsData = state.monthsData.copy()
        // With no day selected there are no times to apply, so the range is cleared instead.
        if (settings.days.any { it.selected }) {
            monthsData.updateWeekRange(
                days = settings.days,
                startDate = settings.start,
                endDate = settings.endDate,
                startTime = settings.settings.startText(),
                endTime = settings.settings.endText(),
                startBreak = settings.settings.startBreakText(),
                endBreak = settings.settings.endBreakText(),
                failure = response.data.blocked
            )
        } else {
            monthsData.deleteSchedule(
                start = settings.start,
                end = settings.endDate,
                failure = response.data.blocked
            )
        }
        state.copy(
            monthsData = monthsData,
            showSnackBar = true,
            message = response.data.message
        )
    }
}
