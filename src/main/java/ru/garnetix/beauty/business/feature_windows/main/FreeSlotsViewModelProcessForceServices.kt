/*
 * Moves the received services into the applied list, empties the received list and sorts by
 * service.
 */
package ru.garnetix.beauty.business.feature_windows.main

import kotlin.collections.emptyList
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsOrder
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState
import ru.garnetix.beauty.business.feature_windows.rules.mvi.RulesDurationMode

internal fun FreeSlotsViewModel.processForceServices(
    state: FreeSlotsState
): FreeSlotsState {
    // Only durationMode changes in the applied settings: other settings are kept, and Auto is
    // forced whenever services are applied this way.
    return state.copy(
        appliedServicesList = state.receivedServicesList,
        receivedServicesList = emptyList(),
        orderBy = FreeSlotsOrder.ByService,
        appliedSlotSettings = state.appliedSlotSettings.copy(
            durationMode = RulesDurationMode.Auto,
        )
    )
}
