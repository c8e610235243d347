/*
 * Shows a modal bottom sheet for an accrual scheme, with a single-date picker, a date-range picker
 * and a force-save alert layered over it. The selected period, operation date, comment and picker
 * flags are Compose state objects owned here. They are handed to AccuralSchemeSheetContent, which
 * reads and writes them, so its clicks open the pickers drawn below the sheet. A chosen range
 * replaces the period and is reported through onPeriodSelected. A non-null forceError opens the
 * alert, whose force action saves again with force = 1 from the current shared state.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import kotlinx.coroutines.launch
import java.time.LocalDate
import ru.garnetix.beauty.business.common.compose.DatePicker
import ru.garnetix.beauty.business.common.compose.DateRangeConstraint
import ru.garnetix.beauty.business.common.compose.DateRangePicker
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationFRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationQRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.AccuralSum
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_salary.R

@Composable
fun AccuralSchemeSheet(
    forceError: String? = null,
    sum: AccuralSum?,
    period: MainPeriod?,
    employee: Employee? = null,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onPeriodSelected: ((employeeId: Int?, period: MainPeriod) -> Unit)? = null,
    onSave: ((request: SaveSalaryOperationQRequest, body: SaveSalaryOperationFRequest) -> Unit)? = null,
    onAccepted: (() -> Unit)? = null,
) {
    // Remembered without a key, so only the period passed on first composition is used; later
    // changes to the period parameter do not reset it.
    val selectedPeriod = remember { mutableStateOf(period) }
    val showDateRangePicker = remember { mutableStateOf(false) }
    val showDatePicker = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val comment = rememberSaveableWithVolatileInitialValue("")

    val showForceAlert = remember { mutableStateOf(false) }
    val alertSheetState = rememberModalBottomSheetState(true)

    val selectedDate = remember { mutableStateOf(LocalDate.now()) }

    // Recomputed on every recomposition, so the alert's visibility follows forceError.
    showForceAlert.value = forceError != null

    // The selected period must not end in the future
    if (DateUtil.getMillis(selectedPeriod.value?.end) > DateUtil.getNowMillis()) {
        // Changes the end of the current period object in place rather than assigning a new
        // period, so the clamp repeats on each recomposition.
        selectedPeriod.value?.end = DateUtil.createDate(System.currentTimeMillis())
    }

    val coroutineScope = rememberCoroutineScope()


    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.wrapContentHeight(),
        sheetState = sheetState,
        containerColor = colorResource(R.color.gray_7),
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        // Passes the state objects themselves rather than their values, so changes made inside the
        // content recompose this function and drive the pickers and the save body.
        AccuralSchemeSheetContent(
            localFocusManager = focusManager,
            onSaveOperationClicked = onSave,
            rememberedTextDelegate = comment,
            sum = sum,
            onDismiss = onDismiss,
            employee = employee,
            showDatePickerDelegate = showDatePicker,
            selDateDelegate = selectedDate,
            showDateRangePickerDelegate = showDateRangePicker,
            checkedPeriodDelegate = selectedPeriod,
        )
    }

    // The picked LocalDate is later sent through toString, which gives the ISO form such as
    // 2024-03-05; maxDate blocks future days.
    if (showDatePicker.value) {
        DatePicker(
            pickedDate = selectedDate.value.toString(),
            onDateSelected = { selectedDate.value = it },
            onDismissRequest = { showDatePicker.value = false },
            maxDate = System.currentTimeMillis(),
        )
    }

    if (showDateRangePicker.value) {
        // Starts from the period parameter, not from selectedPeriod, so a previously picked range
        // is not shown as the starting range.
        DateRangePicker(
            startDateMillis = DateUtil.getMillis(period?.start),
            endDateMillis = DateUtil.getMillis(period?.end),
            onRangeCancel = { showDateRangePicker.value = false },
            onRangeSelected = remember(key1 = onPeriodSelected, key2 = employee) {
                { start: Long?, end: Long? ->
                    val newPeriodStart = DateUtil.createDate(start ?: 0)
                    // A null bound becomes a date built from 0 millis rather than being skipped.
                    val newPeriodEnd = DateUtil.createDate(end ?: 0)
                    selectedPeriod.value = CustomPeriod(newPeriodStart, newPeriodEnd)

                    // Without an employee, the callback receives id 0 rather than null.
                    selectedPeriod.value?.let { period ->
                        onPeriodSelected?.invoke(employee?.id ?: 0, period)
                    }
                    showDateRangePicker.value = false
                }
            },
            constraint = DateRangeConstraint.PastAndToday,
        )
    }

    if (showForceAlert.value) {
        // Used as the alert's dismiss action: it hides the sheet first and clears the flag only
        // after the hide animation finishes.
        val onConfirm: () -> Unit = {
            onAccepted?.invoke()
            coroutineScope.launch {
                alertSheetState.hide()
                showForceAlert.value = false
            }
        }

        // selectedPeriod and selectedDate are not keys, but they are read through their state at
        // call time, so the request always uses their current values. sum!! throws if sum is null.
        val onSaveAndDismiss = remember(onSave, comment, sum, onDismiss) {
            {
                onSave?.invoke(
                    SaveSalaryOperationQRequest(
                        id = 0,
                        type = 2,
                        force = 1
                    ),
                    SaveSalaryOperationFRequest(
                        begin = selectedPeriod.value?.start,
                        end = selectedPeriod.value?.end,
                        date = selectedDate.value.toString(),
                        comment = comment.value,
                        sums = listOf(sum!!)
                    )
                )
                // Closes the main sheet right after the force save is handed to onSave, without
                // waiting for its result.
                onDismiss()
            }
        }

        AccuralForceAlert(
            message = forceError,
            sheetState = alertSheetState,
            onDismiss = onConfirm,
            onForceClicked = onSaveAndDismiss
        )
    }
}
