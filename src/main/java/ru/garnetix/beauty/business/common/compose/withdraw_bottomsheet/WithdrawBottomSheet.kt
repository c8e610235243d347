/*
 * Shows a modal bottom sheet with selectable cash boxes, a recipient name, a date in milliseconds
 * and a refund sum, and passes every input on to WithdrawBottomSheetContent. The caller owns the
 * SheetState and hands it to both the modal and the content, so they share one sheet state. A
 * close from the content runs onCloseClick and then onDismiss. Done reports a cash box and a
 * millisecond value, and nothing here dismisses the sheet on done.
 */
package ru.garnetix.beauty.business.common.compose.withdraw_bottomsheet

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import ru.garnetix.beauty.business.common.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WithdrawBottomSheet(
    recipientName: String,
    cashBoxList: List<SelectableCashBox>,
    dateMillis: Long,
    refundSum: String,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onDoneClick: (SelectableCashBox, Long) -> Unit,
    onCloseClick: () -> Unit,
) {
    // The empty dragHandle removes the default handle, and the transparent container colour leaves
    // the visible background to the content.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.wrapContentHeight(),
        sheetState = sheetState,
        containerColor = colorResource(id = R.color.transparent),
        dragHandle = {}
    ) {
        WithdrawBottomSheetContent(
            recipientName = recipientName,
            cashBoxList = cashBoxList,
            dateMillis = dateMillis,
            refundSum = refundSum,
            sheetState = sheetState,
            onDoneClick = onDoneClick,
            onCloseClick = { onCloseClick(); onDismiss() }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WithdrawBottomSheetPreview() {
    // Preview with an empty cash-box list and an expanded sheet whose confirmValueChange accepts
    // every state change.
    WithdrawBottomSheet(
        recipientName = "Person's name",
        cashBoxList = listOf(),
        dateMillis = 0L,
        refundSum = "11111.11",
        sheetState = rememberStandardBottomSheetState(
            initialValue = SheetValue.Expanded,
            confirmValueChange = { true }
        ),
        onDismiss = {},
        onDoneClick = { cashBox, millis -> },
        onCloseClick = {}
    )
}
