/*
 * Saves weekday settings for the chosen workers across a start-to-end date range by building one
 * request, sending it through the shared repository and returning the Result as it came back.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveScheduleRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.SaveScheduleResponse
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleIntent

suspend fun saveWeekApiCall(
    intent: ScheduleIntent.SaveWeekSettings
): Result<SaveScheduleResponse> {
    val repository = Repository.getInstance()
    // Only ids are sent, while intent.days is passed whole, with its unselected days included.
    val workerIds = intent.workers.map { it.id }
    val request = SaveScheduleRequest.createWeekSettings(
        workersId = workerIds,
        days = intent.days,
        startDate = intent.start,
        endDate = intent.endDate,
        startTime = intent.settings.startText(),
        endTime = intent.settings.endText(),
        startBreak = intent.settings.startBreakText(),
        endBreak = intent.settings.endBreakText(),
    )
    return repository.apiSaveSchedule(request, 3)
}
