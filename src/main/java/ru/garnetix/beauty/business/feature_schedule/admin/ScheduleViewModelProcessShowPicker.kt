package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

/**
 * Only monthPickerVisibility changes, whatever the sign of workerId; the rest of the state is kept.
 */
internal fun scheduleViewModelProcessShowPicker(
    state: ScheduleState,
    workerId: Int,
    showPicker: Boolean,
): ScheduleState {
    return if (workerId >= 0) {
        state.copy(
            monthPickerVisibility = showPicker,
        )
    }
    else {
        state.copy(
            monthPickerVisibility = showPicker,
        )
    }
}
