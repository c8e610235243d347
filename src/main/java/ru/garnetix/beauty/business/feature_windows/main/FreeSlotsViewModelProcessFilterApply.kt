/*
 * Applies a chosen sort order by returning a copy of the state with orderBy replaced; the slot
 * list itself is not reordered here.
 */
package ru.garnetix.beauty.business.feature_windows.main

import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsOrder
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState

internal fun FreeSlotsViewModel.processFilterApply(
    state: FreeSlotsState,
    order: FreeSlotsOrder
): FreeSlotsState {
    return state.copy(
        orderBy = order
    )
}
