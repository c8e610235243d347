/*
 * Sets whether the filter panel is shown and whether it is in selection mode, and leaves every
 * other field of the state unchanged.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

internal fun scheduleViewModelProcessShowFilter(
    state: ScheduleState,
    showFilter: Boolean,
    selectionMode: Boolean
): ScheduleState {
    return state.copy(
        filterState = state.filterState.copy(
            showFilter = showFilter,
            showSelection = selectionMode,
        )
    )
}
