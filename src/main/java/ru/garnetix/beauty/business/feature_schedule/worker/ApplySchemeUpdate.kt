/*
 * Wraps saveSchemeStateUpdate for a view model extension: the save response, the scheme's dates
 * and the chosen settings become one state transformer passed to updateState.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import java.util.ArrayList

import ru.garnetix.beauty.business.common.data.network.entity.response.SaveScheduleResponse
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleIntent

internal suspend fun WorkerScheduleViewModel.applySchemeUpdate(
        response: SaveScheduleResponse,
        schemeDates: ArrayList<String>,
        settings: WorkerScheduleIntent.SaveSchemeSettings,
) {
    updateState(saveSchemeStateUpdate(response, schemeDates, settings))
}
