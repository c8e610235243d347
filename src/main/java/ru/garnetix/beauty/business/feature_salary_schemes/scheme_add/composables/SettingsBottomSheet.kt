/*
 * Builds the bottom-sheet UI used when adding a salary scheme: a generic modal sheet shell and a
 * work-day settings panel that can be placed inside it. SettingsBottomSheet supplies only the
 * container colour, sheet state and dismiss hook, and renders whatever content slot the caller
 * passes. WorkDayBottomSheet is one such content. It holds the switch's on/off value itself and
 * reports each change upward through its callback, while the description and amount are plain
 * inputs it only displays.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_salary_schemes.R

/**
 * The sheet state defaults to a freshly remembered one. Pass a shared state when the caller must
 * show, hide or read the sheet from outside. Because content comes before onDismissAction in the
 * parameter list, a trailing lambda binds to onDismissAction, not content.
 */
@Composable
internal fun SettingsBottomSheet(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
    state: SheetState = rememberModalBottomSheetState(),
    onDismissAction: () -> Unit,
) {
    // Dismissal reported through onDismissRequest is forwarded unchanged to onDismissAction.
    // Removing the sheet from composition is left to the caller.
    ModalBottomSheet(
        onDismissRequest = { onDismissAction() },
        modifier = modifier,
        sheetState = state,
        containerColor = colorResource(R.color.gray_07_or_black),
    ) {
        content()
    }
}


/**
 * displayedValue is shown exactly as given, so any formatting of the amount must happen before it
 * is passed in.
 */
@Composable
internal fun WorkDayBottomSheet(
    modifier: Modifier = Modifier,
    description: String,
    displayedValue: String,
    onSwitchStateChanged: (Boolean) -> Unit,
) {
    // Starts as true and is kept here rather than hoisted. Callers cannot set the switch; they
    // only receive changes through onSwitchStateChanged.
    val state = rememberSaveableWithVolatileInitialValue(initial = true)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.color_window)),
    ) {
        // animateContentSize animates the card whenever its measured size changes. Clipping comes
        // before the background, so the card colour is drawn inside the rounded corners.
        Box(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                .clip(RoundedCornerShape(CornerSize(dimensionResource(R.dimen.card_corner_radius_12dp))))
                .background(colorResource(id = R.color.color_card))
                .fillMaxWidth()
                .animateContentSize(),
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_4dp),
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "За рабочий день",
                    modifier = Modifier.weight(1f),
                    style = textNormal16().copy(color = colorResource(id = R.color.color_text)),
                )
                // The local state is updated before the callback runs, so the switch moves to its
                // new position even if the caller ignores the change. Checked and unchecked
                // colours are identical, so only the thumb position shows the current value.
                Switch(
                    checked = state.value,
                    onCheckedChange = {
                        state.value = it
                        onSwitchStateChanged(it)
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(R.color.blue),
                        checkedTrackColor = colorResource(R.color.gray_7),
                        checkedBorderColor = colorResource(R.color.gray_5),
                        uncheckedThumbColor = colorResource(R.color.blue),
                        uncheckedTrackColor = colorResource(R.color.gray_7),
                        uncheckedBorderColor = colorResource(R.color.gray_5),
                    ),
                )
            }
        }
        Text(
            text = description,
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_32dp),
                top = dimensionResource(R.dimen.margin_8dp),
                end = dimensionResource(R.dimen.margin_16dp),
            ),
            style = textNormal14().copy(color = colorResource(id = R.color.gray_2)),
        )
        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)),
        )
        // Unlike the other children, this row takes the caller's modifier. Any padding or size
        // given to WorkDayBottomSheet applies only to this summary row, which has a fixed height
        // of 56dp.
        Row(
            modifier = modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_8dp),
                )
                .clip(RoundedCornerShape(CornerSize(dimensionResource(R.dimen.card_corner_radius_12dp))))
                .height(56.dp)
                .background(colorResource(id = R.color.color_card)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.text_summ),
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                    ),
                style = textNormal16().copy(color = colorResource(id = R.color.color_text)),
            )
            // Measured at its natural width. The label's weight(1f) takes the remaining space,
            // which pushes the value to the row's right edge.
            Text(
                text = displayedValue,
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                ),
                style = textNormal16().copy(color = colorResource(id = R.color.gray_2)),
            )
        }

    }
}

/**
 * Renders the panel alone with sample strings and a no-op callback, so toggling the switch changes
 * only its local state.
 */
@Composable
@Preview
fun WorkDayBottomSheetPreview() {
    WorkDayBottomSheet(
        modifier = Modifier,
        description = "contentiones",
        displayedValue = "dicit",
        onSwitchStateChanged = {},
    )
}
