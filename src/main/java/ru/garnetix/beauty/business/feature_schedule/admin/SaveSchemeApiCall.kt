/*
 * Builds a scheme-type save request for the chosen workers and an explicit list of dates, then
 * sends it through the shared repository and returns its Result unchanged.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveScheduleRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.SaveScheduleResponse
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleIntent

suspend fun saveSchemeApiCall(
    intent: ScheduleIntent.SaveSchemeSettings,
    schemeDates: ArrayList<String>
): Result<SaveScheduleResponse> {
    val repository = Repository.getInstance()
    val workerIds = intent.workers.map { it.id }
    // Only worker ids go into the request, and the times and breaks are the settings' text forms,
    // so the format is whatever those methods produce.
    val request = SaveScheduleRequest.createScheme(
        workersId = workerIds,
        dates = schemeDates,
        startTime = intent.settings.startText(),
        endTime = intent.settings.endText(),
        startBreak = intent.settings.startBreakText(),
        endBreak = intent.settings.endBreakText(),
    )
    return repository.apiSaveSchedule(request, 3)
}
