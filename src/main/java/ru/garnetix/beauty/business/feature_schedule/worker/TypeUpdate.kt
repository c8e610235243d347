/*
 * Records which time field was tapped as daySchedule.lastClickedItem, which timeUpdate later reads
 * to choose the field to fill.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

internal fun typeUpdate(
    state: WorkerScheduleState,
    type: String
): WorkerScheduleState {
    val daySchedule = state.daySchedule
    val newDaySchedule = daySchedule.copy(lastClickedItem = type)
    return state.copy(daySchedule = newDaySchedule)
}
