/*
 * Renders the body of a withdrawal bottom sheet in Compose: a header with a back action and a
 * title, a read-only recipient card, a cash-box dropdown, a tappable date row that opens a date
 * picker, the refund amount and a confirm button. The composable keeps its own remembered state
 * for the cash-box list, the chosen date and two open/closed flags. The dropdown and the picker
 * read and write that state, and the confirm handler reads it. Both the back and the confirm
 * action run in the composition's coroutine scope and hide the sheet before calling the caller's
 * callback.
 */
package ru.garnetix.beauty.business.common.compose.withdraw_bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.DatePicker
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.createDate

/**
 * cashBoxList and dateMillis only seed remembered state on first composition, because the remember
 * calls below have no keys. New values passed later are ignored while this composable stays in
 * composition. recipientName and refundSum are read on every recomposition. onDoneClick receives
 * the resolved cash box and the picked date in milliseconds.
 */
@ExperimentalMaterial3Api
@Composable
fun WithdrawBottomSheetContent(
    recipientName: String,
    cashBoxList: List<SelectableCashBox>,
    dateMillis: Long,
    refundSum: String,
    sheetState: SheetState,
    onDoneClick: (cashBox: SelectableCashBox, dateMillis: Long) -> Unit,
    onCloseClick: () -> Unit
) {
    // Scope tied to this composition; coroutines launched from the back and confirm actions are
    // cancelled when the sheet content leaves composition.
    val scope = rememberCoroutineScope()
    // This holder is passed to CashBoxDropdownContent and read by confirmWithdrawal at click time,
    // so both work on the same current list.
    val cashBoxes = remember { mutableStateOf(cashBoxList) }
    // A primitive long state that holds the chosen date in epoch milliseconds, starting at
    // dateMillis.
    val selectedDate = remember { mutableLongStateOf(dateMillis) }
    val showDatePicker = remember { mutableStateOf(false) }
    val showCashBoxMenu = remember { mutableStateOf(false) }

    // The picker exists only while the flag is true, and only onDismissRequest resets the flag
    // here. The date is rebuilt from day, the zero-based month ordinal and year, so March arrives
    // as 2.
    if (showDatePicker.value) DatePicker(
        pickedDate = selectedDate.longValue.createDate(), onDateSelected = {
            selectedDate.longValue =
                DateUtil.getMillis(it.dayOfMonth, it.month.ordinal, it.year)
        }, onDismissRequest = { showDatePicker.value = false })

    Column(Modifier.fillMaxWidth()) {
        // The back row is aligned CenterStart and the title Center within the same full-width Box,
        // so the title stays centred on the sheet whatever the width of the back label.
        Box(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_12dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = dimensionResource(id = R.dimen.margin_12dp)
                )
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Keyed on scope, sheetState and onCloseClick, so the lambda keeps its identity across
            // recompositions and is rebuilt when any of them changes, which means it never holds
            // an outdated callback.
            val onBackClick = remember<() -> Unit>(scope, sheetState, onCloseClick) {
                { scope.launch { closeWithdrawSheet(sheetState, onCloseClick) } }
            }
            Row(
                modifier = Modifier
                    .rippleClickable(onClick = onBackClick)
                    .align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Null description marks the arrow as decorative; the "back" text next to it
                // carries the meaning.
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_blue_small),
                    contentDescription = null
                )
                Text(
                    modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_4dp)),
                    text = stringResource(id = R.string.back),
                    style = textNormal18().copy(color = colorResource(id = R.color.blue))
                )
            }
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(id = R.string.charge),
                style = textMedium18().copy(
                    fontWeight = FontWeight.Bold
                )
            )
        }

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))

        // Modifier order matters: outer padding, then clip and background, then inner padding. The
        // card colour is drawn inside the margin and the content is inset from the card edge.
        Row(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                .background(colorResource(id = R.color.color_card))
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_12dp)
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label and the value column each take weight 1f, so the row splits evenly. The
            // label uses the left half and the right-aligned name and caption use the right half.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.receiver),
                style = textNormal18().copy(color = colorResource(id = R.color.gray_2))
            )
            Column(Modifier.weight(1f)) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = recipientName,
                    style = textNormal16().copy(
                        color = colorResource(id = R.color.gray_2),
                        textAlign = TextAlign.End
                    )
                )
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.client),
                    style = textNormal16().copy(
                        color = colorResource(id = R.color.gray_2),
                        textAlign = TextAlign.End
                    )
                )
            }
        }

        // onExpandedChange writes the requested state straight into showCashBoxMenu. The same
        // holder is also passed to CashBoxDropdownContent.
        ExposedDropdownMenuBox(expanded = showCashBoxMenu.value, onExpandedChange = {
            showCashBoxMenu.value = it
        }) {
            // A new CashBoxDropdownContent is built from the two shared state holders on each
            // recomposition, and Content is called with it as receiver.
            with(CashBoxDropdownContent(showCashBoxMenu, cashBoxes)) { Content() }
        }

        // This only opens the picker; the picker's onDateSelected is what changes selectedDate.
        val onDateClick = { showDatePicker.value = true }

        // Clipping before rippleClickable and background keeps the ripple and the fill inside the
        // rounded corners. The outer padding stays outside the click area.
        Row(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_16dp),
                    end = dimensionResource(id = R.dimen.margin_16dp)
                )
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                .rippleClickable(onClick = onDateClick)
                .background(colorResource(id = R.color.color_card))
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_12dp)
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.currentDate),
                style = textNormal18().copy(color = colorResource(id = R.color.gray_2))
            )
            // This pill reads selectedDate.longValue, so it recomposes with the new dotted date as
            // soon as the picker writes the state.
            Text(
                modifier = Modifier
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_8dp)))
                    .background(colorResource(id = R.color.gray_6))
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_12dp),
                        vertical = dimensionResource(id = R.dimen.margin_4dp)
                    ),
                text = DateUtil.createDottedDate(selectedDate.longValue),
                style = textNormal16().copy(
                    textAlign = TextAlign.End
                )
            )
        }

        Row(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_16dp),
                    end = dimensionResource(id = R.dimen.margin_16dp)
                )
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                .background(colorResource(id = R.color.color_card))
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_12dp)
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.refund),
                style = textNormal18().copy(color = colorResource(id = R.color.gray_2))
            )
            Text(
                text = refundSum,
                style = textNormal16().copy(
                    color = colorResource(id = R.color.gray_2),
                    textAlign = TextAlign.End
                )
            )
        }

        // The keys leave out cashBoxes and selectedDate because they are remembered holders whose
        // current values are read when the click runs, so the latest selection and date are used.
        val onReadyClick = remember<() -> Unit>(scope, onDoneClick, sheetState) {
            { scope.launch { confirmWithdrawal(onDoneClick, sheetState, cashBoxes, selectedDate) } }
        }

        GradientButton(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_16dp)
                ),
            text = stringResource(id = R.string.ready),
            onClick = onReadyClick
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
fun WithdrawBottomSheetContentPreview() {
    // The sheet starts Expanded and accepts every value change, so the preview shows the content
    // as if the sheet were open.
    val sheetState =
        rememberStandardBottomSheetState(
            initialValue = SheetValue.Expanded, confirmValueChange = { true })
    // With an empty cashBoxList, pressing the confirm button reports nothing, because
    // confirmWithdrawal returns before hiding the sheet. dateMillis 0 is the epoch start.
    WithdrawBottomSheetContent(
        recipientName = "Person's name",
        cashBoxList = listOf(),
        dateMillis = 0,
        refundSum = "11111.11",
        sheetState = sheetState,
        onDoneClick = { _, _ -> },
        onCloseClick = {}
    )
}

/** Hides the sheet, then tells the caller it is closed. */
@OptIn(ExperimentalMaterial3Api::class)
private suspend fun closeWithdrawSheet(sheetState: SheetState, onCloseClick: () -> Unit) {
    // hide suspends until the sheet is hidden. If the coroutine is cancelled during the animation,
    // the exception stops this function and onCloseClick is not called.
    sheetState.hide()
    onCloseClick()
}

/**
 * Hides the sheet and reports the selected cash box (the first one if none is marked) and the
 * chosen date. With no cash boxes at all nothing is reported.
 */
@OptIn(ExperimentalMaterial3Api::class)
private suspend fun confirmWithdrawal(
    onDoneClick: (cashBox: SelectableCashBox, dateMillis: Long) -> Unit,
    sheetState: SheetState,
    cashBoxes: MutableState<List<SelectableCashBox>>,
    selectedDate: MutableLongState,
) {
    // Resolution order: with [A, B(selected)] the result is B; with [A, B] and nothing selected it
    // is A; with [] the function returns and the sheet stays open.
    val cashBox = cashBoxes.value.firstOrNull { it.isSelected } ?: cashBoxes.value.firstOrNull() ?: return
    // The sheet is hidden before reporting, so the caller gets the result only after the hide
    // animation finishes. Cancellation during the hide skips the callback.
    sheetState.hide()
    // The date is read after hide returns, so it is the value held in state at that moment rather
    // than at click time.
    onDoneClick(cashBox, selectedDate.longValue)
}
