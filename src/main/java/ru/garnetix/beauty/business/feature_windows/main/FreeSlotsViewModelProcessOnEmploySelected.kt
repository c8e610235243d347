/*
 * Turns a picker selection into FreeSlotsState. Each picked id becomes a SelectedEmployeeUi whose
 * icon is looked up in GlobalScope.workers, and the order is reset from isSingleMode alone. The
 * function reads only its arguments and returns a copy.
 */
package ru.garnetix.beauty.business.feature_windows.main

import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectableItemUi
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsOrder
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState
import ru.garnetix.beauty.business.feature_windows.main.mvi.SelectedEmployeeUi
import ru.garnetix.beauty.business.feature_windows.main.mvi.SlotListItemUi

/**
 * Maps the picked employees into state and always clears the selected services.
 */
internal fun processOnEmploySelectedState(
    state: FreeSlotsState,
    selectedEmployee: ArrayList<SmartSelectableItemUi>
): FreeSlotsState {

    val mappedEmployees = if (selectedEmployee.isNotEmpty()) {
        // An id that is missing from GlobalScope.workers still gets an entry, with an empty icon.
        selectedEmployee.map { ui ->
            val workerIcon = GlobalScope.workers.firstOrNull { it.id == ui.id }?.icon ?: ""
            SelectedEmployeeUi(
                icon = workerIcon,
                id = ui.id
            )
        }
    } else {
        emptyList()
    }

    // Multi mode groups by employee; single mode by date.
    val newOrder = if (!state.isSingleMode) FreeSlotsOrder.ByEmployee
    else FreeSlotsOrder.ByDate

    return state.copy(
        selectedEmployeeList = mappedEmployees,
        appliedServicesList = emptyList(),
        slots = if (selectedEmployee.isEmpty()) {
            // Clearing every pick also empties the slot list; any non-empty pick keeps the current
            // slots unchanged.
            emptyList<SlotListItemUi>()
        } else {
            state.slots
        },
        orderBy = newOrder
    )
}
