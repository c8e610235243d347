/*
 * Reducer that returns a copy of the state with the info bottom sheet hidden.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

internal suspend fun hideBottomSheet(
    prevState: WorkerScheduleState,
): WorkerScheduleState {
    return prevState.copy(
        showInfoBottomSheet = false
    )
}
