/*
 * Builds the state transformer applied after a scheme save response arrives: it writes the scheme
 * times and the response's blocked data over the given dates in a copy of monthsData, then shows
 * the response message in a snackbar.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import java.util.ArrayList

import ru.garnetix.beauty.business.common.data.network.entity.response.SaveScheduleResponse
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleIntent
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

internal fun saveSchemeStateUpdate(
    response: SaveScheduleResponse,
    schemeDates: ArrayList<String>,
    settings: WorkerScheduleIntent.SaveSchemeSettings,
): suspend WorkerScheduleState.(WorkerScheduleState) -> WorkerScheduleState = {
    val data = monthsData.copy()
    data.apply {
        // The four times come from the settings as text, in the order start, end, break start,
        // break end.
        updateSchemeRange(schemeDates,
                settings.settings.startText(),
                settings.settings.endText(),
                settings.settings.startBreakText(),
                settings.settings.endBreakText(),
                response.data.blocked
        )
    }
    this.copy(
        showSnackBar = true,
        message = response.data.message,
        monthsData = data
    )
}
