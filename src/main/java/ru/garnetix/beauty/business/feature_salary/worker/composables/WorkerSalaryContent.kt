/*
 * Lays out the worker salary screen in one scrolling column: period arrows and label, action
 * buttons, then a row for each operation. Each optional listener, when present, overrides the
 * matching WorkerSalaryIntent; otherwise the intent goes through onIntent. Several taps write
 * straight into state fields (operationType, showOperationDialog, showSchemeOperationItemDialog)
 * and also call the caller's change callbacks. The edit and delete buttons appear only when
 * state.project permits them.
 */
package ru.garnetix.beauty.business.feature_salary.worker.composables

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryIntent
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

/**
 * The worker's salary content inside the pull-to-refresh box: the period with its arrows, the
 * calculation, operation and payment actions, and the operation list. A payment row (type 5)
 * opens the payment, another row opens its sheet; a long press asks to remove it.
 */
@Composable
internal fun WorkerSalaryContent(
    state: WorkerSalaryState,
    operations: List<SalaryOperationsResponse.Operation>,
    scrollState: ScrollState,
    showInfoSelector: Boolean,
    onShowInfoSelectorChange: (Boolean) -> Unit,
    onIntent: (WorkerSalaryIntent) -> Unit,
    onAccuralSchemeSheet: ((Int, SalaryDashboardResponse.Data, MainPeriod) -> Unit)?,
    onOperationSave: ((Int, MainPeriod) -> Unit)?,
    onOperationDismiss: (() -> Unit)?,
    onDeleteDismiss: (() -> Unit)?,
    onOperationItemDismiss: (() -> Unit)?,
    onPeriodSelected: ((MainPeriod) -> Unit)?,
    onPeriodPickerDismiss: ((MainPeriod) -> Unit)?,
    onDeleteOperation: ((Int) -> Unit)?,
    onShowAccuralTypeAlertChange: (Boolean) -> Unit,
    onShowOperationDialogChange: (Boolean) -> Unit,
    onOperationSelected: (SalaryOperationsResponse.Operation?) -> Unit,
    onShowRemoveDialogChange: (Boolean) -> Unit,
    onPaymentClick: (() -> Unit)? = null,
    nextPeriodListener: (() -> Unit)? = null,
    prevPeriodListener: (() -> Unit)? = null,
    onPaymentSuccess: ((Int) -> Unit)? = null,
) {
    // All rows use this 16dp value for horizontal padding.
    val margin = dimensionResource(R.dimen.margin_16dp)
    // The scroll position lives in the caller's scrollState, so it survives recomposition of this
    // content.
    Column(modifier = Modifier.fillMaxWidth().verticalScroll(scrollState)) {
        Row(modifier = Modifier.padding(horizontal = margin)) {
            // If prevPeriodListener is set, invoke returns Unit and the intent is skipped. If it
            // is null, the null result falls through the elvis operator to PrevClick.
            TextButton(onClick = { prevPeriodListener?.invoke() ?: onIntent(WorkerSalaryIntent.PrevClick) }) { Text("<") }
            // The period shows as start and end joined by a dash. A tap asks for the period picker
            // through OnPeriodSelectClicked(true).
            Text(
                text = "${state.period.start} - ${state.period.end}",
                modifier = Modifier.clickable { onIntent(WorkerSalaryIntent.OnPeriodSelectClicked(true)) }
            )
            TextButton(onClick = { nextPeriodListener?.invoke() ?: onIntent(WorkerSalaryIntent.NextClick) }) { Text(">") }
        }
        Row(modifier = Modifier.padding(horizontal = margin)) {
            // The calculations button appears only when remain is loaded. A missing worker sends
            // id 0 to the sheet callback.
            state.remain?.let { remain ->
                TextButton(onClick = { onAccuralSchemeSheet?.invoke(state.worker?.id ?: 0, remain, state.period) }) {
                    Text(stringResource(R.string.calculations))
                }
            }
            // canEditSalary gates all three buttons together: accrual, penalty and payment.
            if (state.project.canEditSalary()) {
                TextButton(onClick = { onShowAccuralTypeAlertChange(true) }) { Text(stringResource(R.string.accrual)) }
                // A penalty is operation type 3. The flags are set on state before the caller is
                // told to show the dialog.
                TextButton(onClick = {
                    state.operationType = 3
                    state.showOperationDialog = true
                    onShowOperationDialogChange(true)
                }) { Text(stringResource(R.string.penalty_operation)) }
                // This uses the same fallback as the arrows: OnPaymentClick is sent only when
                // onPaymentClick is null.
                TextButton(onClick = { onPaymentClick?.invoke() ?: onIntent(WorkerSalaryIntent.OnPaymentClick) }) {
                    Text(stringResource(R.string.payment_operation))
                }
            }
        }
        // The operations button is always shown. With a null onOperationSave the tap does nothing.
        TextButton(
            onClick = { onOperationSave?.invoke(state.worker?.id ?: 0, state.period) },
            modifier = Modifier.padding(horizontal = margin)
        ) { Text(stringResource(R.string.operations)) }
        operations.forEach { operation ->
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = margin)) {
                // listOfNotNull drops missing fields before the join. For example, a date, a null
                // typeTitle, amount 500 and a null comment give the date, two spaces, then "500".
                Text(
                    text = listOfNotNull(operation.date, operation.typeTitle, operation.amount.toString(), operation.comment)
                        .joinToString("  "),
                    modifier = Modifier.weight(1f).clickable {
                        // The operation is selected before either branch, so the caller holds it
                        // whichever way the tap goes.
                        onOperationSelected(operation)
                        // For type 5 only the operation id goes to onPaymentSuccess; if that
                        // callback is null, the tap only selects the operation.
                        if (operation.type == 5) {
                            onPaymentSuccess?.invoke(operation.id)
                        } else {
                            state.operationType = operation.type
                            // The selection above recomposes the screen, which then reads this flag.
                            state.showSchemeOperationItemDialog = true
                        }
                    }
                )
                // Delete is offered only with canDeleteSalary. It selects the row's operation
                // first, then asks the caller to show the remove dialog.
                if (state.project.canDeleteSalary()) {
                    TextButton(onClick = {
                        onOperationSelected(operation)
                        onShowRemoveDialogChange(true)
                    }) { Text(stringResource(R.string.delete)) }
                }
            }
        }
    }
}
