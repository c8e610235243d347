/*
 * Reducer for the init intent: copies the worker id, year and online-booking setup flag from the
 * intent into a new state and keeps every other field.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleIntent
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

internal suspend fun processInit(
    prevState : WorkerScheduleState,
    intent: WorkerScheduleIntent.InitIntent,
): WorkerScheduleState{
    return prevState.copy(
        workerId = intent.workerId,
        currentYear = intent.currentYear,
        setupOnlineBooking = intent.isSetupOnlineBooking
    )
}
