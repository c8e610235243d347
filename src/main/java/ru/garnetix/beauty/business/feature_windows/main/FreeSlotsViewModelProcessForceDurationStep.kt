/*
 * Switches to duration-step mode. It clears the applied services, falls back to date or employee
 * order depending on single mode, and moves the received settings into the applied ones.
 */
package ru.garnetix.beauty.business.feature_windows.main

import kotlin.collections.emptyList
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsOrder
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState
import ru.garnetix.beauty.business.feature_windows.main.mvi.SlotsSettings

internal fun FreeSlotsViewModel.processForceDurationStep(
    state: FreeSlotsState
): FreeSlotsState {
    // With nothing received, default SlotsSettings are applied; receivedSlotsSettings is then set
    // to null, leaving only the applied copy.
    val settings = state.receivedSlotsSettings ?: SlotsSettings()
    return state.copy(
        appliedServicesList = emptyList(),
        orderBy = if (state.isSingleMode) FreeSlotsOrder.ByDate else FreeSlotsOrder.ByEmployee,
        appliedSlotSettings = settings,
        receivedSlotsSettings = null
    )
}
