/*
 * Draws the salary balance screen as one lazy list, with modal sheets on top. The list holds a
 * header with the period picker, the filter button and three action buttons, then either the
 * employee's operations or the list of schemes. Each sheet shows while a local MutableState flag
 * is true. Three of those flags are copied from SalaryState fields on every recomposition, so code
 * that opens or closes those sheets writes both the flag and the state field. Actions flow through
 * selectedScheme, selectedEmployee and state.operationType into the picker, alert and operation
 * sheets, and every save, delete or reload leaves as a SalaryIntent through onIntent.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.compose.PeriodPicker
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationFRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationQRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.common.AccuralSchemeSheet
import ru.garnetix.beauty.business.feature_salary.common.AccuralTypeAlert
import ru.garnetix.beauty.business.feature_salary.common.EmployeeActionAlert
import ru.garnetix.beauty.business.feature_salary.common.EmployeePickerSheet
import ru.garnetix.beauty.business.feature_salary.common.OperationBottomSheet
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

/**
 * Only onIntent is required; the other callbacks are nullable and are called with ?., so a missing
 * one makes its tap do nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SalaryRemain(
    state: SalaryState,
    onFilterClicked: ((ArrayList<FilterItem>) -> Unit)? = null,
    onItemClicked: ((SalarySchemeUi) -> Unit)? = null,
    onSegmentChange: ((Int) -> Unit)? = null,
    onPaymentShowClicked: ((Int) -> Unit)? = null,
    onAddWorker: (() -> Unit)? = null,
    onIntent: (SalaryIntent) -> Unit,
) {
    val schemes = state.schemes

    // The scheme tapped in the list; null means the action began at the header buttons, so an
    // employee must first be chosen in the picker.
    val selectedScheme = remember { mutableStateOf<SalarySchemeUi?>(null) }
    // The operation tapped in employee mode; it fills the edit sheet with its id, date, comment,
    // amount and employee.
    val selectedOp = remember { mutableStateOf<SalaryOperationsResponse.Operation?>(null) }
    // Set by the employee picker; sheets use it as the employee when selectedScheme is null.
    val selectedEmployee = remember { mutableStateOf<Employee?>(null) }

    // This flag lives only here and is not copied from the state, unlike the operation and scheme
    // flags below.
    val accuralTypeVisible = remember { mutableStateOf(false) }
    val accuralTypeSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val accuralSchemeVisible = remember { mutableStateOf(false) }
    val accuralSchemeSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The flag is overwritten from the state field on every recomposition, so setting only the
    // flag would be undone next time; callers therefore set both.
    accuralSchemeVisible.value = state.showSchemeOperationDialog

    val operationVisible = remember { mutableStateOf(false) }
    val operationSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    operationVisible.value = state.showOperationDialog

    val schemeOperationItemVisible = remember { mutableStateOf(false) }
    val schemeOperationItemSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    schemeOperationItemVisible.value = state.showSchemeOperationItemDialog

    // The employee action and employee picker flags are purely local and only change through
    // clicks and dismissals.
    val employeeActionVisible = remember { mutableStateOf(false) }
    val employeeActionSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val employeePickerVisible = remember { mutableStateOf(false) }
    val employeePickerSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The main scroll position, used whenever at least one scheme is shown.
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val schemesCount = schemes.size
    // Rebuilt whenever the scheme count changes, starting at listState's current index and offset;
    // e.g. going from 5 schemes to 0 creates a fresh state at the last main position.
    val schemeStackListState = remember(schemesCount) {
        LazyListState(
            firstVisibleItemIndex = listState.firstVisibleItemIndex,
            firstVisibleItemScrollOffset = listState.firstVisibleItemScrollOffset
        )
    }

    // The list switches state objects on emptiness, so the empty placeholder scrolls independently
    // of the scheme list.
    LazyColumn(
        modifier = Modifier.background(Color.Transparent),
        state = if (schemes.isEmpty()) schemeStackListState else listState
    ) {
        // The header is always the first item, whatever the mode.
        item {
            _content(
                state,
                onIntent,
                selectedScheme,
                accuralTypeVisible,
                employeePickerVisible,
                scope,
                onFilterClicked
            )
        }

        // In employee mode the list shows that employee's operations, or SalaryEmpty when there
        // are none.
        if (state.employeeMode) {
            if (state.mainOperations.isEmpty()) item { SalaryEmpty() }
            else item {
                // The helper returns something that is then invoked with this item scope, so it
                // draws inside the current item.
                RemainOperationsItem(state, onPaymentShowClicked, onIntent, selectedOp, schemeOperationItemVisible)(this)
            }
        } else {
            // With no schemes, the empty placeholder offers a filter reset or adding a worker.
            if (schemes.isEmpty()) item {
                // The null-safe wrapper turns a missing onAddWorker into a no-op.
                RemainEmptyItem(state, onIntent, { onAddWorker?.invoke() })(this)
            } else item {
                SalaryRemainItem(
                    schemes,
                    { onItemClicked?.invoke(it) },
                    state,
                    selectedScheme,
                    employeeActionVisible,
                    onIntent,
                    accuralTypeVisible,
                    operationVisible,
                    selectedEmployee
                )(this)
            }
        }

        // Padding for the navigation bar keeps the last row from sitting under the system bar.
        item {
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }

    // The picker lists the employee of every scheme, and the chosen employee's next step depends
    // on state.operationType.
    if (employeePickerVisible.value) {
        // Every scheme is expected to carry salaryData with a non-null employee here, since !!
        // throws otherwise.
        val employees = schemes.map { it.salaryData?.employee!! }
        EmployeePickerSheet(
            employees = employees,
            onEmployeeClicked = { em ->
                selectedEmployee.value = em
                // 2 is an accrual, 5 is a payout to the worker
                when (state.operationType) {
                    2 -> {
                        // showAccuralAfterEmployee chooses between a single accrual in the
                        // operation sheet and a scheme accrual in the scheme sheet.
                        if (state.showAccuralAfterEmployee) {
                            state.operationType = 2
                            state.showOperationDialog = true
                            operationVisible.value = true
                        } else {
                            // A null employee id is sent as 0; the intent asks for the scheme sum
                            // of this employee and period.
                            onIntent.invoke(
                                SalaryIntent.AccuralClicked(
                                    em.id ?: 0,
                                    state.period
                                )
                            )
                            // The state field must be set too, otherwise the copy at the top of
                            // the function would hide the sheet again on recomposition.
                            state.showSchemeOperationDialog = true
                            accuralSchemeVisible.value = true
                        }
                    }

                    // A penalty opens the operation sheet right away for the picked employee, with
                    // type 3 already in state.
                    3 -> {
                        state.showOperationDialog = true
                        operationVisible.value = true
                    }

                    // A payout is passed on as an intent with no scheme and the picked employee;
                    // no sheet opens here.
                    5 -> {
                        onIntent.invoke(
                            SalaryIntent.OnWorkerPayoutClick(
                                null,
                                selectedEmployee.value
                            )
                        )
                    }
                }
            },
            sheetState = employeePickerSheetState,
            onDismiss = {
                scope.launch {
                    // The hide animation is awaited before the flag drops, so the sheet slides out
                    // before it leaves composition.
                    employeePickerSheetState.hide()
                    employeePickerVisible.value = false
                }
            }
        )
    }

    // Chooses how an accrual is made: by scheme or as a single operation.
    if (accuralTypeVisible.value) {
        AccuralTypeAlert(
            state = accuralTypeSheetState,
            onDismiss = {
                scope.launch {
                    accuralTypeSheetState.hide()
                    accuralTypeVisible.value = false
                }
            },
            onSchemeClicked = {
                if (selectedScheme.value == null) {
                    state.operationType = 2
                    state.showAccuralAfterEmployee = false
                    employeePickerVisible.value = true
                } else {
                    // With a scheme tapped in the list, its employee is used at once; a missing id
                    // is sent as 0.
                    onIntent.invoke(
                        SalaryIntent.AccuralClicked(
                            selectedScheme.value?.salaryData?.employee?.id
                                ?: 0, state.period
                        )
                    )
                    // Both the state field and the local flag are set, for the same reason as in
                    // the picker.
                    state.showSchemeOperationDialog = true
                    accuralSchemeVisible.value = true
                }
            },
            onSingleClicked = {
                if (selectedScheme.value == null) {
                    state.operationType = 2
                    state.showAccuralAfterEmployee = true
                    employeePickerVisible.value = true
                } else {
                    state.operationType = 2
                    state.showOperationDialog = true
                    operationVisible.value = true
                }
            }
        )
    }

    // Actions for a scheme tapped in the list: open its scheme settings or its balance through
    // onItemClicked.
    if (employeeActionVisible.value) {
        EmployeeActionAlert(
            sheetState = employeeActionSheetState,
            onDismiss = {
                scope.launch {
                    employeeActionSheetState.hide()
                    employeeActionVisible.value = false
                }
            },
            onSchemeClicked = {
                onIntent.invoke(SalaryIntent.OnWorkerSchemeSettingsClick(selectedScheme.value))
            },
            onBalanceClicked = {
                selectedScheme.value?.let { onItemClicked?.invoke(it) }
            }
        )
    }

    // Creates a new operation of state.operationType; the employee is the selected scheme's, else
    // the picked one.
    if (operationVisible.value) {
        OperationBottomSheet(
            type = state.operationType,
            employee = selectedScheme.value?.salaryData?.employee ?: selectedEmployee.value,
            isEnabled = state.project.canEditSalary(),
            isDeletable = state.project.canDeleteSalary(),
            sheetState = operationSheetState,
            onDismiss = {
                scope.launch {
                    operationSheetState.hide()
                    operationVisible.value = false
                    // The state field is cleared as well, so the next recomposition does not copy
                    // true back into the flag.
                    state.showOperationDialog = false
                }
            },
            onSave = { q: SaveSalaryOperationQRequest, f: SaveSalaryOperationFRequest ->
                onIntent.invoke(SalaryIntent.SaveOperation(q, f))
            }
        )
    }

    // Edits an existing operation; with no selected operation the position falls back to 0, and
    // removal sends DeleteOperation with the id the sheet returns.
    if (schemeOperationItemVisible.value) {
        OperationBottomSheet(
            position = selectedOp.value?.id ?: 0,
            date = selectedOp.value?.date,
            comment = selectedOp.value?.comment,
            type = state.operationType,
            employee = selectedOp.value?.employee ?: selectedEmployee.value,
            amount = selectedOp.value?.amount.toString(),
            isEnabled = state.project.canEditSalary(),
            isDeletable = state.project.canDeleteSalary(),
            sheetState = schemeOperationItemSheetState,
            onDismiss = {
                scope.launch {
                    schemeOperationItemSheetState.hide()
                    schemeOperationItemVisible.value = false
                    state.showSchemeOperationItemDialog = false
                }
            },
            onSave = { q: SaveSalaryOperationQRequest, f: SaveSalaryOperationFRequest ->
                onIntent.invoke(SalaryIntent.SaveOperation(q, f))
            },
            onRemove = { opId -> onIntent.invoke(SalaryIntent.DeleteOperation(opId)) }
        )
    }

    // The scheme accrual sheet shows state.employeeSchemeSum for state.period, and any error from
    // state.message.
    if (accuralSchemeVisible.value) {
        AccuralSchemeSheet(
            forceError = state.message,
            sum = state.employeeSchemeSum,
            period = state.period,
            employee = selectedScheme.value?.salaryData?.employee ?: selectedEmployee.value,
            sheetState = accuralSchemeSheetState,
            onDismiss = {
                scope.launch {
                    // Hiding, clearing the local flag and clearing the state field happen in that
                    // order, matching the other dismissals.
                    accuralSchemeSheetState.hide()
                    accuralSchemeVisible.value = false
                    state.showSchemeOperationDialog = false
                }
            },
            onPeriodSelected = { employeeId: Int?, period: MainPeriod ->
                onIntent.invoke(
                    SalaryIntent.AccuralClicked(
                        employeeId ?: 0,
                        period
                    )
                )
            },
            onSave = { q: SaveSalaryOperationQRequest, f: SaveSalaryOperationFRequest ->
                onIntent.invoke(SalaryIntent.SaveOperation(q, f))
            },
            onAccepted = { onIntent.invoke(SalaryIntent.ForceCancel) }
        )
    }
}

/**
 * Renders with a default SalaryState and no-op callbacks; the remaining optional callbacks keep
 * their null defaults.
 */
@Preview
@Composable
fun SalaryRemainPreview() {
    Column {
        // With no schemes, the preview shows the empty placeholder.
        SalaryRemain(
            state = SalaryState(),
            onFilterClicked = { },
            onItemClicked = {},
            onIntent = { }
        )
    }
}

/**
 * The header item, which receives the shared selection and visibility holders so its buttons can
 * clear the selection and open sheets.
 */
@Composable
private fun _content(
    state: SalaryState,
    onIntent: (SalaryIntent) -> Unit,
    selectedScheme: MutableState<SalarySchemeUi?>,
    accuralTypeVisible: MutableState<Boolean>,
    employeePickerVisible: MutableState<Boolean>,
    scope: CoroutineScope,
    onFilter: ((ArrayList<FilterItem>) -> Unit)?
) {
    Column {
        // A null filter callback makes the filter button do nothing.
        PeriodItem(state.period, state.filters, onIntent) { onFilter?.invoke(it) }

        // Header actions start without a selected scheme, so the employee is picked afterwards
        SalaryRemainActions(
            onAccrualClick = {
                selectedScheme.value = null
                accuralTypeVisible.value = true
            },
            onContributionClick = {
                selectedScheme.value = null
                state.operationType = 3
                employeePickerVisible.value = true
            },
            onPayoutClick = {
                selectedScheme.value = null
                state.operationType = 5
                employeePickerVisible.value = true
            }
        )
    }
}

/**
 * The period with its arrows and period choices, and the filter button, which hands on the
 * current filters.
 */
@Composable
private fun PeriodItem(
    period: MainPeriod,
    filters: ArrayList<FilterItem>?,
    onIntent: (SalaryIntent) -> Unit,
    onFilter: (ArrayList<FilterItem>) -> Unit
) {
    // The picker takes all width left after the filter button, through weight 1f.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Every period control becomes an intent. A preset type is applied with false, a custom
        // period opens the range dialog, and the period select control passes true and its value.
        PeriodPicker(
            modifier = Modifier.weight(1f),
            period = period,
            onNextClicked = { onIntent(SalaryIntent.NextClick) },
            onPrevClicked = { onIntent(SalaryIntent.PrevClick) },
            onPeriodTypeClicked = { onIntent(SalaryIntent.ApplyPeriod(it, false)) },
            onCustomPeriodClicked = { onIntent(SalaryIntent.ShowRangeDialog(true)) },
            onPeriodSelectClicked = { onIntent(SalaryIntent.OnPeriodSelectClicked(true, it)) },
        )
        // Null filters are handed on as a new empty list, so the callback never receives null.
        TextButton(onClick = { onFilter(filters ?: arrayListOf()) }) { Text(stringResource(R.string.filter)) }
    }
}

/**
 * The accrual, penalty and payout buttons over the list.
 */
@Composable
private fun SalaryRemainActions(
    onAccrualClick: () -> Unit,
    onContributionClick: () -> Unit,
    onPayoutClick: () -> Unit
) {
    // Button order is accrual, penalty, payout; the middle button's callback is named
    // onContributionClick but its label is the penalty text.
    Row {
        TextButton(onClick = onAccrualClick) { Text(stringResource(R.string.accrual)) }
        TextButton(onClick = onContributionClick) { Text(stringResource(R.string.penalty_operation)) }
        TextButton(onClick = onPayoutClick) { Text(stringResource(R.string.payment_operation)) }
    }
}
