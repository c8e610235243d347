/*
 * Holds the state of one deal service and its employees, turns user intents into state changes and
 * hands results back to the previous screen through the view. InitData loads the service's workers
 * for the deal and fills the employee list. Employee clicks toggle selection, discount edits
 * reprice the service and every employee, and back or delete send a result bundle. InitData has to
 * come first, because it is the only handler that fills service and employeesList, which the other
 * handlers read.
 */
package ru.garnetix.beauty.business.feature_deals.service_info

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseFlowMVIViewModel
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealService
import ru.garnetix.beauty.business.feature_deals.service_info.mvi.DealServiceEmployee
import ru.garnetix.beauty.business.feature_deals.service_info.mvi.ServiceInfoIntent
import ru.garnetix.beauty.business.feature_deals.service_info.mvi.ServiceInfoState
import ru.garnetix.beauty.business.feature_deals.service_info.mvi.toDealServiceEmployee

class ServiceInfoViewModel : BaseFlowMVIViewModel<ServiceInfoState, ServiceInfoIntent>() {

    override val initialState: ServiceInfoState
        get() = ServiceInfoState()

    override suspend fun processIntents(intent: ServiceInfoIntent) {
        when (intent) {
            is ServiceInfoIntent.InitData -> processInitData(intent.service, intent.dealId)
            is ServiceInfoIntent.OnEmployeeClick -> processOnEmployeeClick(intent.employee)
            is ServiceInfoIntent.OnDiscountEdit -> processOnDiscountEdit(intent.discount)
            ServiceInfoIntent.OnServiceDelete -> processOnServiceDelete()
            ServiceInfoIntent.OnBackClick -> processOnBackClick()
        }
    }

    private suspend fun processOnEmployeeClick(employee: DealServiceEmployee) {
        // The index is looked up in the current state before updateState runs, and the toggled
        // copy replaces the entry at that position.
        val index = state.value.employeesList.indexOf(employee)
        updateState {
            val newEmployee = employee.copy(isSelected = !employee.isSelected)
            copy(employeesList = employeesList.update(index, newEmployee))
        }
    }

    private suspend fun processOnDiscountEdit(discount: String) {
        // Input that is empty or not a number becomes 0, and other values are clamped to 0..100.
        // So "150" gives 100, "-5" gives 0 and "abc" removes the discount.
        var percent = discount.toIntOrNull() ?: 0
        if (percent > 100) {
            percent = 100
        } else if (percent < 0) {
            percent = 0
        }
        updateState {
            // Both prices are recomputed from oldPrice, not the current price, so repeated edits
            // never compound. With oldPrice 1000 and percent = 15, currentPrice comes from
            // 1000 * 85 / 100 = 850.
            copy(
                service = service?.copy(
                    discount = percent,
                    price = service.price.copy(
                        newPrice = FormatUtils.getMoneyValue(
                            (FormatUtils.filterToNumbersAndDot(service.price.oldPrice).toFloatOrNull()
                                ?: 0f) * (100f - percent) / 100f
                        )
                    )
                ),
                employeesList = employeesList.map {
                    // Each employee's newPrice also comes from that employee's own oldPrice, so an
                    // oldPrice of 2000 with percent 15 becomes 2000 * 85 / 100 = 1700.
                    it.copy(
                        newPrice = it.oldPrice * (100 - percent) / 100
                    )
                }
            )
        }
    }

    private fun processOnServiceDelete() {
        // Only the service id is returned under a fixed key, and a null service sends 0.
        view?.mviBack(resultCode = "FRAGMENT_RESULT_DEAL_SERVICE_DELETED", Bundle().apply {
            putLong("BUNDLE_KEY_DEAL_SERVICE_ID", state.value.service?.id ?: 0L)
        })
    }

    private fun processOnBackClick() {
        // ids of the employees that are left unselected
        val selectedEmployees = state.value.employeesList.filter { !it.isSelected }.map { it.id }
        // employeesCount is the number of selected employees, so 5 employees with 2 unselected
        // give 3. The unselected ids go back as excludedEmployeesIdList, and a null service puts
        // null under the key.
        view?.mviBack(resultCode = "FRAGMENT_RESULT_DEAL_SERVICE_UPDATED", Bundle().apply {
            putParcelable(
                "BUNDLE_KEY_DEAL_SERVICE", state.value.service?.copy(
                    employeesCount = state.value.employeesList.size - selectedEmployees.size,
                    excludedEmployeesIdList = selectedEmployees
                )
            )
        })
    }

    private suspend fun processInitData(service: DealService?, dealId: Long) {
        // A null service loads with id 0. On success the state update runs in a new viewModelScope
        // coroutine on Dispatchers.IO, and a response without workers leaves an empty employee
        // list. Errors go to onGlobalError.
        smartSafeApiCall(
            call = { repository.apiLoadDealServiceWorkers(service?.id ?: 0L, dealId) },
            onSuccess = { response ->
                viewModelScope.launch(Dispatchers.IO) {
                    updateState {
                        copy(
                            isLoading = false,
                            service = service,
                            employeesList = response.data.workers?.map { employee ->
                                employee.toDealServiceEmployee(service)
                            } ?: emptyList()
                        )
                    }
                }
            },
            onError = {
                onGlobalError(it)
            }
        )
    }
}
