/*
 * Records the picked services by id in selectedServiceUis and raises isServicesSelected, copying
 * the rest of the state unchanged.
 */
package ru.garnetix.beauty.business.feature_windows.main

import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectableItemUi
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState
import ru.garnetix.beauty.business.feature_windows.main.mvi.SelectedServiceUi

/** Запоминаем выбранные услуги и фиксируем сам факт выбора. */
internal class ServiceSelectedSelectionUpdate(
    private val selectedServicesList: List<SmartSelectableItemUi>,
) {
    suspend operator fun invoke(state: FreeSlotsState): FreeSlotsState {
        // The flag becomes true even for an empty list, so it marks that a choice was made, not
        // that a service was chosen.
        return state.copy(
            selectedServiceUis = selectedServicesList.map { SelectedServiceUi(it.id) },
            isServicesSelected = true
        )
    }
}
