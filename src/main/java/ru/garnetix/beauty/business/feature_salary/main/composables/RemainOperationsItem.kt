/*
 * Draws the state's main operations as rows inside one card and routes each row click by operation
 * type. Type 1 becomes an intent, type 5 goes to the optional payment callback, and any other type
 * is stored in the shared holders and raises dialog flags.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.feature_salary.common.OperationListItem
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class RemainOperationsItem(
    private val state: SalaryState,
    private val onPaymentShowClicked: ((Int) -> Unit)?,
    private val onIntent: (SalaryIntent) -> Unit,
    private val lastClickedOperation: MutableState<SalaryOperationsResponse.Operation?>,
    private val showSingleItemAccrualType: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        DefaultCard(Modifier) {
            // Rows are added by index in list order, so an empty mainOperations list leaves the
            // card without rows.
            for (index in state.mainOperations.indices) {
                val operation = state.mainOperations[index]
                OperationListItem(
                    operation = operation,
                    goToOperation = { item ->
                        when (item.type) {
                            // Auto accrual
                            1 -> {
                                onIntent(SalaryIntent.OpenAutoAccrual(item.id))
                            }

                            // Payment
                            5 -> {
                                // With no payment callback supplied, the safe call makes a payment
                                // click do nothing.
                                onPaymentShowClicked?.invoke(item.id)
                            }

                            else -> {
                                // The clicked operation is stored first because the next line
                                // reads its type back from this holder, with 2 used only when the
                                // holder is null.
                                lastClickedOperation.value = item
                                state.operationType = lastClickedOperation.value?.type ?: 2
                                state.showSchemeOperationItemDialog = true
                                showSingleItemAccrualType.value = true
                            }
                        }
                    }
                )
            }
        }
    }
}
