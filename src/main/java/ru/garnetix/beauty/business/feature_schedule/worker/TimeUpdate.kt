/*
 * Stores a picked time into the daySchedule field named by lastClickedItem and returns the new
 * state.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import com.akexorcist.snaptimepicker.TimeValue
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

internal fun timeUpdate(
    state: WorkerScheduleState,
    time: TimeValue
): WorkerScheduleState {
    val daySchedule = state.daySchedule
    // Any other key, including one never set, writes to endBreak.
    val newDaySchedule = when (daySchedule.lastClickedItem) {
        "start_time" -> daySchedule.copy(start = time)
        "end_time" -> daySchedule.copy(end = time)
        "start_break" -> daySchedule.copy(startBreak = time)
        else -> daySchedule.copy(endBreak = time)
    }
    return state.copy(daySchedule = newDaySchedule)
}
