/*
 * Draws the salary calculations screen as one lazy list: a header, the category-filtered scheme
 * rows or an empty placeholder, and a bottom spacer. Below the list it shows modal sheets and
 * alerts, each visible only while its local remembered flag is true. Rows and the header write
 * those flags and `selectedScheme`, and the sheets read `selectedScheme`. Three flags are copied
 * from `SalaryState` on every recomposition, so state owns their value. Sheet results go to
 * `onIntent` as `SalaryIntent`s, and each dismiss launches a hide helper in the composition's
 * coroutine scope.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.feature_salary.common.AccuralSchemeSheet
import ru.garnetix.beauty.business.feature_salary.common.AccuralTypeAlert
import ru.garnetix.beauty.business.feature_salary.common.BalanceBottomSheet
import ru.garnetix.beauty.business.feature_salary.common.EmployeeActionAlert
import ru.garnetix.beauty.business.feature_salary.common.OperationBottomSheet
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState
import ru.garnetix.beauty.business.feature_salary_schemes.dummy.DummySchemes

@Composable
fun SalaryCalculations(
    state: SalaryState,
    onSchemeClick: ((SalarySchemeUi) -> Unit)? = null,
    onIntent: (SalaryIntent) -> Unit
) {
    // Handed to `calculationsHeader`, which can set it to open `BalanceBottomSheet` at the end of
    // this function.
    var showBalanceSheet = remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    // Set from the rows through `SalaryCalculationsItem`; the alert and sheet callbacks read the
    // chosen employee from it, and it may still be null there.
    val selectedScheme = remember { mutableStateOf<SalarySchemeUi?>(null) }
    val selectedOperation = remember { mutableStateOf<SalaryOperationsResponse.Operation?>(null) }

    val showAccuralType = remember { mutableStateOf(false) }
    val showAccuralTypeSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val showAccuralScheme = remember { mutableStateOf(false) }
    // Reassigned from state on each recomposition, so a sheet opened by setting only this flag
    // would close again unless `state.showSchemeOperationDialog` is set too; the accrual alert
    // sets both.
    showAccuralScheme.value = state.showSchemeOperationDialog
    val showAccuralSchemeSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val showOperation = remember { mutableStateOf(false) }
    showOperation.value = state.showOperationDialog
    val showOperationSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val showOperationItem = remember { mutableStateOf(false) }
    showOperationItem.value = state.showSchemeOperationItemDialog
    val showOperationItemSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val showEmployeeAction = remember { mutableStateOf(false) }
    val showEmployeeActionSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // фильтруем список схем, выбранные данной категорией
    val selectedId = state.workerCategories?.find { it.isSelected }?.id
    // Category id 0 keeps every scheme. Otherwise only schemes whose employee has that category
    // remain. If no category is selected, `selectedId` is null and only schemes with a null
    // `categoryId` (or no salary data or employee) pass.
    val list = if (selectedId == 0) state.schemes else state.schemes.filter { it.salaryData?.employee?.categoryId == selectedId }

    val listState = rememberLazyListState()
    // Rebuilt whenever the list size changes, starting at the scroll position `listState` had at
    // that moment.
    val restoredListState = remember(key1 = list.size) {
        LazyListState(
            firstVisibleItemIndex = listState.firstVisibleItemIndex,
            firstVisibleItemScrollOffset = listState.firstVisibleItemScrollOffset,
        )
    }

    LazyColumn(modifier = Modifier
        .fillMaxSize()
        .background(Color.Transparent), state = if(list.isNotEmpty()) listState else restoredListState) {
        item {
            calculationsHeader(state, onIntent, list, showBalanceSheet)
        }
        // Scheme rows appear only outside employee mode and when no single employee id is set;
        // otherwise the list holds just the header and the spacer.
        if(!state.employeeMode && state.employeeId == 0) {
            if (list.isEmpty()) {
                item {
                    SalaryEmpty()
                }
            } else {
                item {
                    // Gets the mutable flags so a tap on a row can store the scheme in
                    // `selectedScheme` and open the employee-action or accrual alerts directly.
                    with(SalaryCalculationsItem(
                        list,
                        { onSchemeClick?.invoke(it) },
                        state,
                        selectedScheme,
                        showEmployeeAction,
                        onIntent,
                        showAccuralType,
                        showOperation
                    )) { invoke() }
                }
            }
        }

        item {
            addNote()
        }
    }

    if (showEmployeeAction.value) {
        // Scheme settings sends the selected scheme, possibly null, as an intent; balance reuses
        // `onSchemeClick` only when a scheme is selected.
        EmployeeActionAlert(
            sheetState = showEmployeeActionSheetState,
            onDismiss = { scope.launch { hideSchemeActionSheet(showEmployeeActionSheetState, showEmployeeAction) } },
            onSchemeClicked = {
                onIntent(SalaryIntent.OnWorkerSchemeSettingsClick(selectedScheme.value))
            },
            onBalanceClicked = {
                selectedScheme.value?.let { onSchemeClick?.invoke(it) }
            }
        )
    }

    if (showAccuralType.value) {
        // Choosing the scheme path asks for the employee's accrual (id 0 if none) for the current
        // period, then raises both the state flag and the local flag. The single path stores
        // operation type 2 before opening the operation sheet.
        AccuralTypeAlert(
            state = showAccuralTypeSheetState,
            onDismiss = { scope.launch { hideAccuralTypeSheet(showAccuralTypeSheetState, showAccuralType) } },
            onSchemeClicked = {
                onIntent(SalaryIntent.AccuralClicked(selectedScheme.value?.salaryData?.employee?.id ?: 0, state.period))

                // открыть окно начисления по схеме
                state.showSchemeOperationDialog = true
                showAccuralScheme.value = true
            },
            onSingleClicked = {
                state.operationType = 2

                // открыть окно операции
                state.showOperationDialog = true
                showOperation.value = true
            }
        )
    }

    if(showOperation.value) {
        // Opens blank for a new operation of `state.operationType`; edit and delete rights come
        // from the project.
        OperationBottomSheet(
            type = state.operationType,
            employee = selectedScheme.value?.salaryData?.employee,
            isEnabled = state.project.canEditSalary(),
            isDeletable = state.project.canDeleteSalary(),
            sheetState = showOperationSheetState,
            onDismiss = { scope.launch { hideAccuralSheet(showOperationSheetState, state, showOperation) } },
            onSave = { q, f -> onIntent(SalaryIntent.SaveOperation(q, f)) }
        )
    }

    if(showOperationItem.value) {
        // Prefills an existing operation from `selectedOperation`, with position 0 when none is
        // held. It adds `onRemove`, which sends the operation id for deletion.
        OperationBottomSheet(
            position = selectedOperation.value?.id ?: 0,
            date = selectedOperation.value?.date,
            amount = selectedOperation.value?.amount.toString(),
            comment = selectedOperation.value?.comment,
            type = state.operationType,
            employee = selectedOperation.value?.employee,
            isEnabled = state.project.canEditSalary(),
            isDeletable = state.project.canDeleteSalary(),
            sheetState = showOperationItemSheetState,
            onDismiss = { scope.launch { hideAccuralItemSheet(showOperationItemSheetState, state, showOperationItem) } },
            onSave = { q, f -> onIntent(SalaryIntent.SaveOperation(q, f)) },
            onRemove = { operationId -> onIntent(SalaryIntent.DeleteOperation(operationId)) }
        )
    }

    if(showAccuralScheme.value) {
        // Shows the computed scheme sum and any message as an error. A period change re-requests
        // the accrual, turning a null employee id into 0. `onAccepted` sends `ForceCancel`.
        AccuralSchemeSheet(
            forceError = state.message,
            sum = state.employeeSchemeSum,
            period = state.period,
            employee = selectedScheme.value?.salaryData?.employee,
            sheetState = showAccuralSchemeSheetState,
            onDismiss = { scope.launch { hideSchemeTypeSheet(showAccuralSchemeSheetState, state, showAccuralScheme) } },
            onPeriodSelected = { n, p -> onIntent(SalaryIntent.AccuralClicked(n ?: 0, p)) },
            onSave = { q, f -> onIntent(SalaryIntent.SaveOperation(q, f)) },
            onAccepted = { onIntent(SalaryIntent.ForceCancel) }
        )
    }

    if (showBalanceSheet.value) {
        // Uses the first sheet state, which no other sheet shares; the picked balance type is only
        // sent as an intent, and the highlighted item comes back through
        // `state.selectedBalanceType`.
        BalanceBottomSheet(
            selectedItem = state.selectedBalanceType,
            sheetState = sheetState,
            onDismiss = {
                scope.launch { hideSchemeActionSheet(sheetState, showBalanceSheet) }
            },
            onBalanceSelected = { type ->
                onIntent(SalaryIntent.SelectBalanceType(type))
            }
        )
    }
}

@Preview
@Composable
fun CalculationsPreview() {
    // Only categories are set; every other field keeps its `SalaryState` default.
    val state = SalaryState(
        workerCategories = DummySchemes.categories
    )
    SalaryCalculations(
        state = state,
        onSchemeClick = { },
        onIntent = { }
    )
}

@Composable
private fun addNote() {
    // Pads the end of the list by the navigation bar inset so the last content can scroll clear of
    // the system bar.
    Spacer(modifier = Modifier.navigationBarsPadding())
}
