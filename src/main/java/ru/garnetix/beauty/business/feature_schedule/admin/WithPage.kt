/*
 * Returns a copy of the schedule state whose currentPage is taken from the PageChange intent,
 * leaving every other field unchanged.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleIntent
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

internal fun withPage(
    state: ScheduleState,
    intent: ScheduleIntent.PageChange
): ScheduleState {
    return state.copy(
        currentPage = intent.page
    )
}
