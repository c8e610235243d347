/*
 * Draws a worker's salary screen inside a pull-to-refresh container, then layers over it the
 * sheets, alerts and date pickers the screen can open. Most sheet visibility is kept in two
 * places: a flag on WorkerSalaryState and a local Compose variable. Some locals are copied from
 * the state on each recomposition, so the lambdas that open or close those sheets write both.
 * Closing a sheet starts a coroutine that hides it first and clears the flags afterwards.
 * Refreshing and period picking go through onIntent. Saving, deleting and range selection go
 * through nullable callbacks, which do nothing when they are null.
 */
package ru.garnetix.beauty.business.feature_salary.worker.composables

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.compose.DatePicker
import ru.garnetix.beauty.business.common.compose.DateRangeConstraint
import ru.garnetix.beauty.business.common.compose.DateRangePicker
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationFRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationQRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.common.AccuralSchemeSheet
import ru.garnetix.beauty.business.feature_salary.common.AccuralTypeAlert
import ru.garnetix.beauty.business.feature_salary.common.BalanceBottomSheet
import ru.garnetix.beauty.business.feature_salary.common.OperationBottomSheet
import ru.garnetix.beauty.business.feature_salary.common.RemoveOperationAlert
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryIntent
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

/**
 * Every callback except onIntent is optional and is called with ?.invoke, so passing null turns
 * the matching action into a no-op rather than a crash.
 */
@Composable
fun WorkerSalary(
    state: WorkerSalaryState,
    onAccuralSchemeSheet: ((Int, SalaryDashboardResponse.Data, MainPeriod) -> Unit)? = null,
    onOperationSave: ((Int, MainPeriod) -> Unit)? = null,
    onOperationDismiss: (() -> Unit)? = null,
    onDeleteDismiss: (() -> Unit)? = null,
    onOperationItemDismiss: (() -> Unit)? = null,
    onPeriodSelected: ((MainPeriod) -> Unit)? = null,
    onPeriodPickerDismiss: ((MainPeriod) -> Unit)? = null,
    onRangeDismiss: (() -> Unit)? = null,
    onRangeSelected: ((Long, Long) -> Unit)? = null,
    onBalanceClick: ((String) -> Unit)? = null,
    onSchemeOperationSave: ((Int, MainPeriod) -> Unit)? = null,
    onOperationQuickSave: ((SaveSalaryOperationQRequest, SaveSalaryOperationFRequest) -> Unit)? = null,
    onOperationDelete: ((Int) -> Unit)? = null,
    onSchemeOperationDismiss: (() -> Unit)? = null,
    onDeleteOperation: ((Int) -> Unit)? = null,
    onPaymentClick: (() -> Unit)? = null,
    nextPeriodListener: (() -> Unit)? = null,
    prevPeriodListener: (() -> Unit)? = null,
    onPaymentSuccess: ((Int) -> Unit)? = null,
    onIntent: (WorkerSalaryIntent) -> Unit,
) {
    var showSchemeSheet by remember { mutableStateOf(false) }
    // skipPartiallyExpanded = true makes this sheet, and every other sheet state below, open
    // straight to full height with no half-open stop.
    val sheetStateScheme = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val operations = state.operations
    val scope = rememberCoroutineScope()
    // Set by the content's onOperationSelected and read by the edit sheet and the remove alert;
    // while it is null, those places fall back to id 0.
    val selectedOperation = remember { mutableStateOf<SalaryOperationsResponse.Operation?>(null) }
    val scrollState = rememberScrollState()

    var showOperationSheet by remember {
        mutableStateOf(false)
    }
    val sheetStateFastOperation = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // Dialog visibility follows the flags held by the screen state
    showOperationSheet = state.showSchemeOperationDialog
    // This local is overwritten from state.showOperationDialog on every recomposition, so a change
    // made only here would be reverted; that is why onShowOperationDialogChange and the dismiss
    // handler set the state field too.
    var showOperationDialog by remember {
        mutableStateOf(false)
    }

    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    showOperationDialog = state.showOperationDialog

    // This flag lives only in this composable and is opened by the content through
    // onShowAccuralTypeAlertChange; no state field mirrors it.
    var showAccuralTypeAlert by remember {
        mutableStateOf(false)
    }
    val sheetStateAccuralType = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    var showSchemeOperationItemDialog by remember {
        mutableStateOf(false)
    }
    val sheetStateFastOperationItem = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // The same mirroring rule applies here: closing this sheet must clear
    // state.showSchemeOperationItemDialog as well, or the next recomposition reopens it.
    showSchemeOperationItemDialog = state.showSchemeOperationItemDialog

    // The remove alert is local-only and is reopened by the content through
    // onShowRemoveDialogChange after it has set selectedOperation.
    var showRemoveDialog by remember {
        mutableStateOf(false)
    }
    val sheetStateRemove = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    val pullToRefreshState = rememberPullToRefreshState()
    // Kept with rememberSaveableWithVolatileInitialValue, seeded from state.showInfoSelector; the
    // content changes it through onShowInfoSelectorChange.
    var showInfoSelector by rememberSaveableWithVolatileInitialValue(state.showInfoSelector)

    // A pull gesture sends LoadData, and the indicator keeps spinning for as long as state.loading
    // stays true.
    PullToRefreshBox(
        isRefreshing = state.loading,
        onRefresh = { onIntent(WorkerSalaryIntent.LoadData) },
        modifier = Modifier.wrapContentHeight(),
        state = pullToRefreshState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = pullToRefreshState,
                isRefreshing = state.loading,
                modifier = Modifier.align(Alignment.TopCenter),
                containerColor = colorResource(R.color.gray_7),
                color = colorResource(R.color.blue)
            )
        }
    ) {
        // Each onShow…Change lambda passed here is the only route by which the content opens the
        // overlays declared below it.
        WorkerSalaryContent(
            state = state,
            operations = operations,
            scrollState = scrollState,
            showInfoSelector = showInfoSelector,
            onShowInfoSelectorChange = { showInfoSelector = it },
            onIntent = onIntent,
            onAccuralSchemeSheet = onAccuralSchemeSheet,
            onOperationSave = onOperationSave,
            onOperationDismiss = onOperationDismiss,
            onDeleteDismiss = onDeleteDismiss,
            onOperationItemDismiss = onOperationItemDismiss,
            onPeriodSelected = onPeriodSelected,
            onPeriodPickerDismiss = onPeriodPickerDismiss,
            onDeleteOperation = onDeleteOperation,
            onShowAccuralTypeAlertChange = { showAccuralTypeAlert = it },
            onShowOperationDialogChange = { state.showOperationDialog = it; showOperationDialog = it },
            onOperationSelected = { selectedOperation.value = it },
            onShowRemoveDialogChange = { showRemoveDialog = it },
            onPaymentClick = onPaymentClick,
            nextPeriodListener = nextPeriodListener,
            prevPeriodListener = prevPeriodListener,
            onPaymentSuccess = onPaymentSuccess,
        )
    }

    // The three lambdas handle, in order, dismissing the alert, choosing scheme-based accrual and
    // choosing a manual operation.
    if (showAccuralTypeAlert) {
        AccuralTypeAlert(
            sheetStateAccuralType,
            {
                // hide() suspends until the slide-out animation ends, and only then is the flag
                // cleared, so the sheet stays composed while it animates away.
                scope.launch {
                    sheetStateAccuralType.hide()
                    showAccuralTypeAlert = false
                }
            },
            {
                // With no worker loaded, the id sent is 0; the callback gets the current period so
                // the caller can fetch the scheme sum before the sheet shows it.
                onSchemeOperationSave?.invoke(state.worker?.id ?: 0, state.period)
                // The local flag and the state flag are both set so the copy from state at the top
                // of the next recomposition keeps the sheet open.
                showOperationSheet = true
                state.showSchemeOperationDialog = true
            },
            {
                // Switches the operation sheet to type 2 before opening it, and raises both flags
                // for the same mirroring reason.
                state.operationType = 2
                state.showOperationDialog = true
                showOperationDialog = true
            }
        )
    }

    // onPeriodSelected maps a null id to 0 and reuses onSchemeOperationSave, so changing the
    // period inside the sheet re-requests the sum.
    if (showOperationSheet) {
        AccuralSchemeSheet(
            forceError = state.message,
            sum = state.employeeSchemeSum,
            period = state.period,
            employee = state.worker,
            sheetState = sheetStateFastOperation,
            onDismiss = {
                scope.launch {
                    // Clearing state.showSchemeOperationDialog here stops the copy at the top of
                    // the function from reopening the sheet.
                    sheetStateFastOperation.hide()
                    state.showSchemeOperationDialog = false
                    showOperationSheet = false
                }
            },
            onPeriodSelected = { id, period -> onSchemeOperationSave?.invoke(id ?: 0, period) },
            onSave = onOperationQuickSave,
            onAccepted = onSchemeOperationDismiss
        )
    }

    // Opens for a new operation, so no position, date, comment or amount is passed; edit and
    // delete rights come from the project.
    if (showOperationDialog) {
        OperationBottomSheet(
            type = state.operationType,
            employee = state.worker,
            isEnabled = state.project.canEditSalary(),
            isDeletable = state.project.canDeleteSalary(),
            sheetState = sheetState,
            onDismiss = {
                scope.launch {
                    sheetState.hide()
                    state.showOperationDialog = false
                    showOperationDialog = false
                }
            },
            onSave = onOperationQuickSave
        )
    }
    // The same sheet used for editing: it is pre-filled from selectedOperation and can call
    // onOperationDelete, with the position falling back to 0 when nothing is selected.
    if (showSchemeOperationItemDialog) {
        OperationBottomSheet(
            position = selectedOperation.value?.id ?: 0,
            date = selectedOperation.value?.date,
            comment = selectedOperation.value?.comment,
            amount = selectedOperation.value?.amount.toString(),
            type = state.operationType,
            employee = selectedOperation.value?.employee,
            isEnabled = state.project.canEditSalary(),
            isDeletable = state.project.canDeleteSalary(),
            sheetState = sheetStateFastOperationItem,
            onDismiss = {
                scope.launch {
                    sheetStateFastOperationItem.hide()
                    state.showSchemeOperationItemDialog = false
                    showSchemeOperationItemDialog = false
                }
            },
            onSave = onOperationQuickSave,
            onRemove = onOperationDelete,
        )
    }

    // The picker starts on the current period, and a null start or end becomes the current time,
    // so onRangeSelected always gets two millisecond values.
    if (state.showRangePicker) {
        DateRangePicker(
            startDateMillis = DateUtil.getMillis(state.period.start),
            endDateMillis = DateUtil.getMillis(state.period.end),
            onRangeCancel = onRangeDismiss,
            onRangeSelected = { start, end -> onRangeSelected?.invoke(start ?: System.currentTimeMillis(), end ?: System.currentTimeMillis()) },
            constraint = DateRangeConstraint.PastAndToday
        )
    }

    // Opens with the item key "payroll_balance_end" preselected; choosing an entry passes its
    // string to onBalanceClick.
    if (showSchemeSheet) {
        BalanceBottomSheet(
            selectedItem = "payroll_balance_end",
            sheetState = sheetStateScheme,
            onDismiss = {
                scope.launch {
                    sheetStateScheme.hide()
                    showSchemeSheet = false
                }
            },
            onBalanceSelected = onBalanceClick
        )
    }

    // Dates later than now cannot be chosen; both picking a date and dismissing are sent as
    // intents instead of changing local state.
    if (state.showPeriodPicker) {
        DatePicker(
            onDateSelected = { date -> onIntent(WorkerSalaryIntent.SetupPeriodFromLocalDate(date)) },
            onDismissRequest = { onIntent(WorkerSalaryIntent.OnPeriodSelectClicked(false)) },
            minDate = null,
            maxDate = System.currentTimeMillis(),
        )
    }

    // Like the other sheets, dismissing hides first and clears the local flag afterwards, while
    // onClear clears it at once after dispatching the deletion.
    if (showRemoveDialog) {
        RemoveOperationAlert(
            state = sheetStateRemove,
            onDismiss = {
                scope.launch {
                    sheetStateRemove.hide()
                    showRemoveDialog = false
                }
            },
            onClear = {
                val operation = selectedOperation.value
                // Operations of type 5 are removed as payments
                if (operation?.type == 5) {
                    // Payments are deleted through the intent pipeline, and every other type
                    // through onOperationDelete; both use id 0 when nothing is selected.
                    onIntent(WorkerSalaryIntent.DeletePayment(selectedOperation.value?.id ?: 0))
                } else {
                    onOperationDelete?.invoke(selectedOperation.value?.id ?: 0)
                }
                showRemoveDialog = false
            },
        )
    }
}

@Composable
fun WorkerSalaryPreview() {

}
