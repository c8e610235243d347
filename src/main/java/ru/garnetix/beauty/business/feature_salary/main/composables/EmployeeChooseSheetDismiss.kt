/*
 * Hides the employee-choose sheet and then resets showEmployeeChoose; it must run in a coroutine,
 * for example as a launch block.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

internal class EmployeeChooseSheetDismiss(
    private val employeeChooseState: SheetState,
    private val showEmployeeChoose: MutableState<Boolean>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A cancelled hide throws before the reset, leaving showEmployeeChoose true.
        employeeChooseState.hide()
        showEmployeeChoose.value = false
    }
}
