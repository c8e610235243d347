/*
 * Returns a copy with only the current month and year replaced; tables and the calendar stay
 * untouched.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

internal fun withCurrentMonthYear(
    state: ScheduleState,
    month: Int,
    year: Int
): ScheduleState {
    return state.copy(
        currentMonth = month,
        currentYear = year,
    )
}
