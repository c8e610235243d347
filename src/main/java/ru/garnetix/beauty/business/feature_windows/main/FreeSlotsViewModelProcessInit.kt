/*
 * Builds the first state from launch arguments. It makes a service list with at most one entry and
 * an employee list chosen by single mode, the project's freelancer flag or the given ids. Icons
 * are looked up in GlobalScope.workers.
 */
package ru.garnetix.beauty.business.feature_windows.main

import kotlin.collections.emptyList
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState
import ru.garnetix.beauty.business.feature_windows.main.mvi.SelectedEmployeeUi
import ru.garnetix.beauty.business.feature_windows.main.mvi.SelectedServiceUi

internal fun FreeSlotsViewModel.processInit(
    state: FreeSlotsState,
    serviceId: Int,
    isSingleMode: Boolean,
    model: FreeSlotsViewModel,
    employeesId: java.util.ArrayList<Int>
): FreeSlotsState {
    // Услуги
    val servicesList: List<SelectedServiceUi> = if (serviceId == 0)
        // A serviceId of 0 means no service, so the list is empty.
        emptyList()
    else
        listOf(SelectedServiceUi(id = serviceId))

    // Сотрудники
    val employeesList: List<SelectedEmployeeUi> = when {
        // Single mode is checked before employeesId, so any passed ids are ignored in single mode.
        isSingleMode -> {
            // For a non-freelancer project the worker whose id matches the project's workerID is
            // used; if none matches, id 0 and an empty icon are stored.
            if (!model.repository.checkedProject.isFreelancer) {
                val worker = GlobalScope.workers.find { it.id == model.repository.checkedProject.workerID }
                val id = worker?.id ?: 0
                val icon = worker?.icon ?: ""
                listOf(SelectedEmployeeUi(icon = icon, id = id))
            } else {
                // Freelancer projects take the first entry of GlobalScope.workers.
                val id = GlobalScope.workers[0].id
                val icon = GlobalScope.workers[0].icon ?: ""
                listOf(SelectedEmployeeUi(icon = icon, id = id))
            }
        }

        // Outside single mode, an empty id list gives an empty employee list.
        employeesId.isEmpty() -> emptyList()

        else -> employeesId.map { workerId ->
            val icon = GlobalScope.workers.firstOrNull { it.id == workerId }?.icon ?: ""
            // Each given id is kept even when no worker matches it; only the icon falls back to an
            // empty string.
            SelectedEmployeeUi(icon = icon, id = workerId)
        }
    }

    return state.copy(
        isSingleMode = isSingleMode,
        isAvailable = true,
        appliedServicesList = servicesList,
        selectedEmployeeList = employeesList
    )
}
