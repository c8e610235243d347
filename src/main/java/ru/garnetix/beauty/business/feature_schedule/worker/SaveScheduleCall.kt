/*
 * Sends a save-schedule request built from the shift times, break times and chosen days through
 * the shared Repository instance. It returns the resulting Result without handling failure here.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveScheduleRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.SaveScheduleResponse
import ru.garnetix.beauty.business.common.entity.Day

suspend fun saveScheduleCall(
    startTime: String?,
    endTime: String?,
    startBreak: String?,
    endBreak: String?,
    days: List<Day>,
): Result<SaveScheduleResponse> {
    val context = Repository.instance
    // The literal 3 is passed to apiSaveSchedule alongside the request. Null time strings go to
    // createNewOne unchanged.
    return context.apiSaveSchedule(
        SaveScheduleRequest.createNewOne(
            startTime,
            endTime,
            startBreak,
            endBreak,
            days
        ),
        3
    )
}
