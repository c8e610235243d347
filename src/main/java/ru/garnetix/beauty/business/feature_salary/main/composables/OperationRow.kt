/*
 * Renders one salary operation through OperationListItem and routes its click by type: it sends an
 * intent, calls the payment callback, or prepares the single-accrual dialog through shared state.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.feature_salary.common.OperationListItem
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class OperationRow(
    private val operation: SalaryOperationsResponse.Operation?,
    private val onPaymentShowClicked: ((Int) -> Unit)?,
    private val onIntent: (SalaryIntent) -> Unit,
    private val state: SalaryState,
    private val lastClickedOperation: MutableState<SalaryOperationsResponse.Operation?>,
    private val showSingleAccuralType: MutableState<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The operation must be non-null here; the !! throws otherwise.
        OperationListItem(
            operation = operation!!
        ) { op ->
            when (op.type) {
                // Auto accrual
                1 -> {
                    onIntent.invoke(
                        SalaryIntent.OnShowAutoAccrual(op.id)
                    )
                }
                // Payment
                5 -> {
                    // When no payment callback is given, tapping a payment does nothing.
                    onPaymentShowClicked?.invoke(op.id)
                }
                else -> {
                    // Every other type, e.g. 3, stores the tapped operation, copies its type into
                    // state.operationType and sets both dialog flags, so the dialog can read which
                    // operation and type it edits.
                    lastClickedOperation.value = op
                    state.operationType = lastClickedOperation.value?.type ?: 2
                    state.showSchemeOperationItemDialog = true
                    showSingleAccuralType.value = true
                }
            }
        }
    }
}
