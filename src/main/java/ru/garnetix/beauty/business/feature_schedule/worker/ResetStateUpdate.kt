/*
 * Builds a state transformer that calls resetSelection with cancelOnlyUpdates on a copy of
 * monthsData and hides any snackbar message.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

internal fun resetStateUpdate(cancelOnlyUpdates: Boolean): suspend WorkerScheduleState.(WorkerScheduleState) -> WorkerScheduleState = {
    val data = monthsData.copy()
    data.resetSelection(cancelOnlyUpdates)
    this.copy(
        showSnackBar = false,
        message = null,
        monthsData = data
    )
}
