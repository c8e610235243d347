/*
 * Puts an already filtered slot list into a copy of the state; the list is stored as passed, and
 * no filtering or sorting happens here.
 */
package ru.garnetix.beauty.business.feature_windows.main

import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState
import ru.garnetix.beauty.business.feature_windows.main.mvi.SlotListItemUi

internal fun FreeSlotsViewModel.processFilteredSlots(
    state: FreeSlotsState,
    finalList: java.util.ArrayList<SlotListItemUi>
): FreeSlotsState {
    return state.copy(
        slots = finalList
    )
}
