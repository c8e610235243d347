/*
 * Shows a modal bottom sheet for editing one slot's start and end times and for toggling whether
 * the slot is shown. Edits go into a local copy, `currentSlot`. Tapping the start or end row opens
 * one of two `TimePickerDialogWithMinutes` dialogs, and each accepted pick replaces a field in
 * that copy. The caller sees the edited slot only through the "change" button (`onChange`) or the
 * visibility button (`onVisibilityChange`), and each of these then calls `onDismiss`.
 */
package ru.garnetix.beauty.business.feature_windows.time.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.entity.SlotItem
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.feature_windows.R

/**
 * Declares no sheet state of its own: `sheetState` and every exit path belong to the caller, and
 * `onDismiss` is the only way the sheet asks to close.
 */
@Composable
fun IntervalSheet(
    slot: SlotItem,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onChange: (SlotItem) -> Unit,
    onVisibilityChange: (SlotItem) -> Unit
) {
    // Says whether the start-time picker is visible. The start row sets it to true, and the
    // picker's `onDismiss` or an accepted pick sets it back to false.
    var showStartTimeRange by remember { mutableStateOf(false) }
    // Does the same job as `showStartTimeRange`, but for the end-time picker.
    var showEndTimeRange by remember { mutableStateOf(false) }
    // Holds the working copy of the slot. `remember` has no key, so `slot` seeds it only on first
    // composition, and later `slot` values passed in while the sheet stays composed are not picked
    // up.
    var currentSlot by remember { mutableStateOf(slot) }
    // Gives the picker callbacks a scope in which to launch their state updates.
    val scope = rememberCoroutineScope()

    // Closing by swipe or outside tap calls only `onDismiss`, so time edits that were never sent
    // through `onChange` are dropped.
    ModalBottomSheet(
        modifier = Modifier.wrapContentHeight(),
        sheetState = sheetState,
        containerColor = colorResource(id = R.color.gray_7),
        onDismissRequest = { onDismiss() },
    ) {
        Box(modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_16dp))) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                text = stringResource(R.string.change_period),
                color = colorResource(id = R.color.color_text),
                fontSize = textSizeResource(id = R.dimen.text_size_18sp),
                fontWeight = FontWeight.Bold,
                fontFamily = googleSansFamily,
                textAlign = TextAlign.Center
            )
            // The close icon behaves like an outside tap: it dismisses without calling `onChange`.
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "",
                modifier = Modifier
                    .background(colorResource(id = R.color.gray_6), shape = CircleShape)
                    .align(Alignment.TopEnd)
                    .size(30.dp)
                    .padding(8.dp)
                    .clickable { onDismiss() },
                tint = colorResource(id = R.color.gray_2)
            )
        }
        Column(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.margin_16dp))
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
        ) {
            // Shows the slot's date in upper case, or an empty string when the date is null.
            Text(
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.margin_12dp)
                ),
                text = currentSlot.date?.uppercase() ?: "",
                style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
            )
            Card(
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_4dp)),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)),
                colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.white_or_black)),
                elevation = CardDefaults.cardElevation(0.dp)
            ) {
                // Tapping anywhere in this 44dp row opens the start-time picker.
                Row(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.margin_12dp))
                        .rippleClickable {
                            showStartTimeRange = true
                        }
                        .fillMaxWidth()
                        .height(44.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier
                            .weight(1f),
                        text = stringResource(id = R.string.start_slot),
                        style = textNormal16()
                    )
                    // `selectedStart` is formatted directly, while `selectedEnd` below is
                    // null-checked first.
                    Text(
                        text = Dates.toInternationalTime(currentSlot.selectedStart),
                        style = textNormal16().copy(color = colorResource(id = R.color.blue))
                    )
                }
                // Draws the divider between the start row and the end row inside the card.
                Separator()
                // Tapping this row opens the end-time picker.
                Row(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.margin_12dp))
                        .rippleClickable { showEndTimeRange = true }
                        .fillMaxWidth()
                        .height(44.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier
                            .weight(1f),
                        text = stringResource(id = R.string.end_slot),
                        style = textNormal16()
                    )
                    // When there is no end time, the value cell stays empty and the row can still
                    // be tapped.
                    Text(
                        text = currentSlot.selectedEnd?.let { Dates.toInternationalTime(it) } ?: "",
                        style = textNormal16().copy(color = colorResource(id = R.color.blue))
                    )
                }
            }
            // Confirms the edit. `onChange` gets the edited copy before `onDismiss` runs, so the
            // caller holds the new times by the time the sheet closes.
            Text(
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.margin_16dp))
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                    .rippleClickable {
                        // Sends `currentSlot`, not the `slot` parameter, so picker edits are
                        // included.
                        onChange(currentSlot)
                        onDismiss()
                    }
                    .background(
                        color = colorResource(R.color.blue),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
                    )
                    .padding(vertical = dimensionResource(R.dimen.margin_12dp))
                    .wrapContentHeight(),
                textAlign = TextAlign.Center,
                text = stringResource(R.string.change),
                style = textMedium16().copy(color = colorResource(R.color.white))
            )
            // Both the label and the colour follow `currentSlot.selected`: true shows `hide_slots`
            // in red, and false shows `show_slots` in blue.
            Text(
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.margin_4dp))
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                    .rippleClickable {
                        // Sends the working copy, so any unconfirmed time edits also reach
                        // `onVisibilityChange` along with the visibility action.
                        onVisibilityChange(currentSlot)
                        onDismiss()
                    }
                    .padding(vertical = dimensionResource(R.dimen.margin_12dp))
                    .wrapContentHeight(),
                textAlign = TextAlign.Center,
                text = stringResource(if (currentSlot.selected) R.string.hide_slots else R.string.show_slots),
                style = textMedium16().copy(
                    color = colorResource(
                        if (currentSlot.selected)
                            R.color.red
                        else R.color.blue
                    )
                )
            )
        }
    }
    // Sets up the start-time picker. It opens at the start value from
    // `getStartHour(true)`/`getStartMinute(true)`, its limits are
    // `getStartHour(false)`/`getStartMinute(false)` and the end from
    // `getEndHour(true)`/`getEndMinute(true)`, and it uses a step of 5. These arguments are read
    // from `currentSlot` on every recomposition, so they follow each accepted edit.
    TimePickerDialogWithMinutes(
        visible = showStartTimeRange,
        onDismiss = { showStartTimeRange = false },
        onTimeSelected = { timeSlot ->
            if (timeSlot.toString() != currentSlot.selectedEnd) {
                scope.launch {
                    // `copy` keeps every other field. Assigning a new object to the state triggers
                    // recomposition, which refreshes the start text and the argument values of
                    // both pickers.
                    currentSlot = currentSlot.copy(selectedStart = timeSlot.toString())
                    // The dialog is hidden only after the new start has been stored, both inside
                    // the same launched block.
                    showStartTimeRange = false
                }
            }
        },
        initialTime = TimeSlot(currentSlot.getStartHour(true), currentSlot.getStartMinute(true)),
        startTime = TimeSlot(currentSlot.getStartHour(false), currentSlot.getStartMinute(false)),
        endTime = TimeSlot(currentSlot.getEndHour(true), currentSlot.getEndMinute(true)),
        step = 5
    )
    // Sets up the end-time picker. It opens at the current end, and its limits are the start from
    // `getStartHour(true)`/`getStartMinute(true)` and the end from
    // `getEndHour(false)`/`getEndMinute(false)`. Compared with the start picker, which variant of
    // the getters is used is swapped.
    TimePickerDialogWithMinutes(
        visible = showEndTimeRange,
        onDismiss = { showEndTimeRange = false },
        onTimeSelected = { timeSlot ->
            if (timeSlot.toString() != currentSlot.selectedStart) {
                scope.launch {
                    // Writes only `selectedEnd`, so the start value and the `selected` flag stay
                    // as they were.
                    currentSlot = currentSlot.copy(selectedEnd = timeSlot.toString())
                    showEndTimeRange = false
                }
            }
        },
        initialTime = TimeSlot(currentSlot.getEndHour(true), currentSlot.getEndMinute(true)),
        startTime = TimeSlot(currentSlot.getStartHour(true), currentSlot.getStartMinute(true)),
        endTime = TimeSlot(currentSlot.getEndHour(false), currentSlot.getEndMinute(false)),
        step = 5
    )
}
