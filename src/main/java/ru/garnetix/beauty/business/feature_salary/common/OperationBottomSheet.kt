/*
 * Shows a modal bottom sheet for creating or editing a salary operation, with a removal
 * confirmation and a date picker that can appear over it. The function keeps the sheet's local UI
 * state (selected date, amount and comment text, and the two overlay flags) and hands those
 * holders to OperationBottomSheetContent, which renders the form. The overlays below are composed
 * whenever their flags are true. Saving and removal are reported through the onSave and onRemove
 * callbacks, and removal passes back the position argument.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.compose.DatePicker
import ru.garnetix.beauty.business.common.utils.createDate
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationFRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationQRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.feature_salary.R

/**
 * A null date starts the form on today's date, and a null amount or comment starts as an empty
 * string.
 */
@Composable
fun OperationBottomSheet(
    position: Int = 0,
    date: String? = null,
    amount: String? = null,
    comment: String? = null,
    type: Int = 2,
    employee: Employee? = null,
    isDeletable: Boolean,
    isEnabled: Boolean,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onSave: ((SaveSalaryOperationQRequest, SaveSalaryOperationFRequest) -> Unit)? = null,
    onRemove: ((Int) -> Unit)? = null
) {

    val scope: CoroutineScope = rememberCoroutineScope()
    val showRemoveAlert = remember {
        mutableStateOf(false)
    }
    val showDatePicker = remember {
        mutableStateOf(false)
    }
    val removeSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The remember has no keys, so the date is computed once; a later change to the date argument
    // does not reset it. A non-null date must be ISO yyyy-MM-dd, or LocalDate.parse throws.
    val selectedDate = remember {
        mutableStateOf(
            if (date == null) {
                LocalDate.now()
            } else {
                LocalDate.parse(date)
            }
        )
    }
    val amountState = rememberSaveableWithVolatileInitialValue(initial = amount ?: "")
    val commentState = rememberSaveableWithVolatileInitialValue(initial = comment ?: "")

    ModalBottomSheet(
        modifier = Modifier.wrapContentHeight(),
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = colorResource(id = R.color.gray_7),
        dragHandle = {},
        content = {
            with(OperationBottomSheetContent(
                delete = isDeletable,
                onSaveOperationClicked = onSave,
                id = position,
                type = type,
                rememberedSum = amountState,
                employee = employee,
                rememberedText = commentState,
                edit = isEnabled,
                onDismiss = onDismiss,
                showDatePicker = showDatePicker,
                selDate = selectedDate,
                showRemove = showRemoveAlert
            )) { Content() }
        }
    )
    // Confirming calls onRemove with position and clears the flag at once, while dismissing waits
    // for the hide animation first.
    if (showRemoveAlert.value) {
        RemoveOperationAlert(state = removeSheetState,
            onDismiss = {
                scope.launch {
                    // hide suspends until the animation ends, so the alert stays composed until
                    // then and only afterwards is removed by clearing the flag.
                    removeSheetState.hide()
                    showRemoveAlert.value = false
                }
            },
            onClear = {
                onRemove?.invoke(position)
                showRemoveAlert.value = false
            })
    }
    if (showDatePicker.value) {
        // Noon local time keeps the instant well inside the selected day before the milliseconds
        // are turned into the picker's initial date.
        val currentDate = selectedDate.value.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // Picking a date only updates selectedDate; here the picker is hidden only through
        // onDismissRequest.
        DatePicker(
            onDateSelected = {
                selectedDate.value = it
            },
            onDismissRequest = {
                showDatePicker.value = false
            },
            pickedDate = currentDate.createDate()
        )
    }
}
