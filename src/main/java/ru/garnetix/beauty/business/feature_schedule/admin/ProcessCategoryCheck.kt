/*
 * Flips the selection of the category with the matching id in place, then stores the same list in
 * a copied filter state; an unknown id changes nothing.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

internal fun processCategoryCheck(state: ScheduleState, categoryId: Int): ScheduleState {
    var newState = state
    val categories = newState.filterState.categories
    categories.find { it.id == categoryId }?.apply { isSelected = !(categories.find { it.id == categoryId }?.isSelected == true) }
    newState = newState.copy(filterState = newState.filterState.copy(categories = categories))
    return newState
}
