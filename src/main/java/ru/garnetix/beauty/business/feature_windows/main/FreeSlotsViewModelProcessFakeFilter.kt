/*
 * Stores the given fakeValue in a copy of the state and leaves every other field as it was.
 */
package ru.garnetix.beauty.business.feature_windows.main

import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState

internal fun FreeSlotsViewModel.processFakeFilterApply(
    state: FreeSlotsState,
    fakeValue: Int
): FreeSlotsState {
    return state.copy(
        fakeValue = fakeValue
    )
}
