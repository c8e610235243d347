/*
 * Returns a copy of the state in which only the search text is replaced.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

suspend fun searchStateUpdate(
    state: ScheduleState,
    searchText: String
): ScheduleState {
    return state.copy(
        search = searchText
    )
}
