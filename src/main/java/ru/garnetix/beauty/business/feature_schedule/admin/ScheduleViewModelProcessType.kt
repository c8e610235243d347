/*
 * Records which time field was clicked, so the next picked time is written to that field.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

internal fun scheduleViewModelProcessType(state: ScheduleState, type: String): ScheduleState {
    return state.copy(
        daySchedule = state.daySchedule.copy(lastClickedItem = type)
    )

}
