/*
 * After a settings change, resets isSlotsApplied and isAccessChecked to false and carries
 * isSingleMode over with its current value.
 */
package ru.garnetix.beauty.business.feature_windows.main

import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState

internal fun FreeSlotsViewModel.processSlotsSettingsChanged(
    state: FreeSlotsState
): FreeSlotsState {
    return state.copy(
        isSlotsApplied = false,
        isAccessChecked = false,
        isSingleMode = state.isSingleMode,
    )
}
