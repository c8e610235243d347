/*
 * Stores a picked time in the day schedule field named by lastClickedItem, so
 * scheduleViewModelProcessType must have set that key before this runs.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import com.akexorcist.snaptimepicker.TimeValue
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

internal fun scheduleViewModelProcessTime(
    state: ScheduleState,
    time: TimeValue,
): ScheduleState {
    // Only three keys are matched, and any other value of lastClickedItem writes the time to
    // endBreak.
    return when (state.daySchedule.lastClickedItem) {
        "start_time" -> {
            state.copy(
                daySchedule = state.daySchedule.copy(start = time)
            )
        }

        "start_break" -> {
            state.copy(
                daySchedule = state.daySchedule.copy(startBreak = time)
            )
        }

        "end_time" -> {
            state.copy(
                daySchedule = state.daySchedule.copy(end = time)
            )
        }

        else -> {
            state.copy(
                daySchedule = state.daySchedule.copy(endBreak = time)
            )
        }
    }
}
