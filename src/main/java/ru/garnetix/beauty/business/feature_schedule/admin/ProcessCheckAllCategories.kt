/*
 * Sets every category's selection to the given flag in place, then stores that same list in a
 * copied filter state.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

internal fun processCheckAllCategories(state: ScheduleState, isChecked: Boolean): ScheduleState {
    var newState = state
    val categories = newState.filterState.categories
    categories.forEach { it.isSelected = isChecked }
    newState = newState.copy(filterState = newState.filterState.copy(categories = categories))
    return newState
}
