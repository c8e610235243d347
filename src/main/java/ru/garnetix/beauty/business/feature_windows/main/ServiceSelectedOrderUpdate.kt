/*
 * Turns a list of picked services into a state change that stores their ids and chooses the slot
 * sort order from the employee selection and the single-mode flag.
 */
package ru.garnetix.beauty.business.feature_windows.main

import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectableItemUi
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsOrder
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState
import ru.garnetix.beauty.business.feature_windows.main.mvi.SelectedServiceUi

/** Обновляем список выбранных услуг и подбираем сортировку данных. */
internal class ServiceSelectedOrderUpdate(
    private val selectedServicesList: List<SmartSelectableItemUi>,
) {
    suspend operator fun invoke(state: FreeSlotsState): FreeSlotsState {
        // Only each item's id is kept, and the rest of SmartSelectableItemUi is dropped.
        return state.copy(
            selectedService = selectedServicesList.map { SelectedServiceUi(it.id) },
            order = if (state.selectedEmployeeList.size == 1 && !state.isSingleMode) {
                // Chosen only when exactly one employee is selected outside single mode, for
                // example size 1 with isSingleMode false.
                FreeSlotsOrder.ByEmployee
            } else {
                // Zero or several employees, or single mode, fall back here, for example size 2,
                // or size 1 with isSingleMode true.
                FreeSlotsOrder.ByService
            }
        )
    }
}
