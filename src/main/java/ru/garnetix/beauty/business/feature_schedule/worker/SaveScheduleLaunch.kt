/*
 * Applies a save response to the view model's state by calling saveScheduleStateUpdate inside
 * model.updateState. It forwards the same days and times that were used for the request.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.common.data.network.entity.response.SaveScheduleResponse
import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState

suspend fun saveScheduleLaunch(
    model: WorkerScheduleViewModel,
    response: SaveScheduleResponse,
    dateSettings: DayScheduleState,
    days: List<Day>,
    startTime: String?,
    endTime: String?,
    startBreak: String?,
    endBreak: String?
) {
    // updateState hands in the current state as it, and the returned copy becomes the new state.
    // The days and times passed here are the ones written into the local months.
    model.updateState {
        saveScheduleStateUpdate(
            state = it,
            response = response,
            dateSettings = dateSettings,
            days = days,
            startTime = startTime,
            endTime = endTime,
            startBreak = startBreak,
            endBreak = endBreak
        )
    }
}
