/*
 * Builds the state that follows a schedule save. The months data is copied, then either given the
 * new times or cleared for the chosen days, depending on whether the day setting is enabled. A
 * snackbar with the server's message is then requested.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.common.data.network.entity.response.SaveScheduleResponse
import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

fun saveScheduleStateUpdate(
    state: WorkerScheduleState,
    response: SaveScheduleResponse,
    dateSettings: DayScheduleState,
    days: List<Day>,
    startTime: String?,
    endTime: String?,
    startBreak: String?,
    endBreak: String?
) : WorkerScheduleState {

    val monthsData = state.monthsData.copy()
    // When enabled, the start, end and break times are written into the given days. The response's
    // blocked days are passed along in both branches.
    if (dateSettings.enabled) {
        monthsData.updateSchedule(
            days,
            response.data.blocked,
            startTime,
            endTime,
            startBreak,
            endBreak
        )
    } else {
        // When disabled, the schedule is removed from those days instead of times being written.
        monthsData.deleteSchedule(
            days,
            response.data.blocked
        )
    }

    // daysBeforeLastWorkingDay is recomputed from GlobalScope here rather than carried over from
    // the old state.
    return state.copy(
        monthsData = monthsData,
        showSnackBar = true,
        message = response.data.message,
        daysBeforeLastWorkingDay = GlobalScope.daysBeforeLastWorkingDay()
    )
}
