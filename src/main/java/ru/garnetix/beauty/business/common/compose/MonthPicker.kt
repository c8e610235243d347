/*
 * Shows a modal dialog for picking a month and a year, and reports the choice only through the
 * caller's callbacks. The chosen month and year live in two remembered int states, seeded once
 * from the initial arguments. The arrow icons change the year and the month cells change the
 * month. Cancel, back press and an outside tap all call cancelClicked, while OK sends the
 * one-based month and the year. The dialog never hides itself, so the caller must set showDialog
 * to false from those callbacks.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * initialMonth is a zero-based index into the DateUtil.getMonths list, since it is compared with
 * each cell's index. Null callbacks make the buttons change nothing beyond this composable's own
 * state.
 */
@Composable
fun MonthPicker(
    showDialog: Boolean,
    initialMonth: Int,
    initialYear: Int,
    confirmButtonClicked: ((Int, Int) -> Unit)? = null,
    cancelClicked: (() -> Unit)? = null
) {
    // Rebuilt on every recomposition, and its indices must line up with curMonth.
    val months = DateUtil.getMonths().map { it.uppercase() }
    // Read only on the first composition, so the allowed year range stays fixed while this
    // composable stays in composition.
    val nowY = remember { DateUtil.getYearFromDate(System.currentTimeMillis()) }

    // These states sit outside the showDialog check and have no keys. Hiding and reopening the
    // dialog therefore shows the last browsed month and year, not the confirmed ones, and later
    // changes to initialMonth or initialYear are ignored.
    val curMonth = remember { mutableIntStateOf(initialMonth) }
    val curYear = remember { mutableIntStateOf(initialYear) }

    // One source is shared by every clickable here, and each passes a null indication, so taps
    // draw no ripple.
    val interactionSource = remember { MutableInteractionSource() }


    if (showDialog) {
        val modifier = Modifier.background(
            colorResource(R.color.color_card), shape = RoundedCornerShape(
                dimensionResource(R.dimen.card_corner_radius_12dp)
            )
        )
        val properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
        )
        // Keyed on the callback so that a new lambda from the caller replaces the old one. The
        // trailing Unit gives the lambda the type () -> Unit, which onDismissRequest expects.
        val onClickCancel = remember(cancelClicked) {
            { cancelClicked?.invoke(); Unit }
        }
        // Back press and outside taps reach the same cancel path as the Cancel button, because of
        // the properties above.
        BasicAlertDialog(
            onDismissRequest = onClickCancel,
            modifier, properties
        ) {
            Column() {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(R.dimen.margin_16dp)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The year can be moved at most two years away from the current one
                    val onClickDown = remember {
                        {
                            // Any year change sends the selection back to the first month in the
                            // list. Example: with nowY 2025 and curYear 2023, the check 2023 >
                            // 2023 fails, so the year stays at 2023.
                            curMonth.value = 0
                            if (curYear.value > nowY - 2) curYear.value = curYear.value - 1
                        }
                    }
                    // The same right-arrow drawable is turned 180 degrees so that it points left,
                    // toward earlier years.
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_right_9dp_x_16dp),
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp)
                            .rotate(180f)
                            .clickable(interactionSource, null, onClick = onClickDown),
                        tint = colorResource(R.color.color_text)
                    )
                    Text(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        style = textMedium18(),
                        text = curYear.value.toString()
                    )
                    val onClickUp = remember {
                        {
                            curMonth.value = 0
                            // With nowY 2025, the year can rise to 2027 and then stops.
                            if (curYear.value < nowY + 2) curYear.value = curYear.value + 1
                        }
                    }
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_right_9dp_x_16dp),
                        contentDescription = null, modifier = Modifier
                            .size(16.dp)
                            .clickable(interactionSource, null, onClick = onClickUp),
                        tint = colorResource(R.color.color_text)
                    )
                }

                DefaultCard(
                    modifier = Modifier
                        .padding(top = 30.dp)
                        .fillMaxWidth(),
                ) {
                    FlowRow(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // Each cell remembers its own click lambda keyed on its index, and that
                        // lambda only stores the index as the selected month.
                        months.forEachIndexed { i, s ->
                            val onClick = remember(i) {
                                { curMonth.value = i }
                            }
                            // The selected cell's circle grows from 0 to 60 dp over 500 ms, and
                            // the circle of the cell that loses the selection animates back toward
                            // 0.
                            val size by animateDpAsState(
                                label = "",
                                targetValue = if (curMonth.value == i) 60.dp
                                else 0.dp,
                                animationSpec = tween(500, 0, LinearOutSlowInEasing),
                            )
                            // The outer box keeps a fixed 60 dp size, so the FlowRow layout does
                            // not shift while the inner circle animates. The whole cell receives
                            // the tap.
                            Box(
                                modifier = Modifier
                                    .size(60.dp)
                                    .clickable(interactionSource, null, onClick = onClick)
                                    .background(color = Color.Transparent),
                                contentAlignment = Alignment.Center
                            ) {
                                // The color switches at once, so a cell that loses the selection
                                // turns transparent right away and only the growing circle is
                                // visible.
                                Box(
                                    modifier = Modifier
                                        .size(size)
                                        .background(
                                            colorResource(
                                                if (curMonth.value == i) R.color.blue
                                                else R.color.transparent
                                            ), CircleShape
                                        )
                                )
                                // Drawn after the circle, so the label sits on top of it, white on
                                // blue when selected.
                                Text(
                                    text = s, color =
                                        colorResource(
                                            if (curMonth.value == i) R.color.white
                                            else R.color.color_text
                                        ), fontWeight = FontWeight.Medium
                                )
                            }
                        }
                    }
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 24.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        ),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Calls the same cancelClicked as the dialog's dismiss path.
                    val onClickCancelButton = remember(cancelClicked) {
                        { cancelClicked?.invoke(); Unit }
                    }
                    // The transparent container and border make this look like a plain text
                    // button, unlike the bordered OK button.
                    OutlinedButton(
                        onClick = onClickCancelButton,
                        shape = CircleShape,
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = Color.Transparent
                        ),
                        border = BorderStroke(1.dp, color = Color.Transparent),
                        content = {
                            Text(
                                text = stringResource(R.string.cancel),
                                color = colorResource(R.color.blue)
                            )
                        }
                    )

                    // The picker keeps a zero-based month, the callback gets a one-based one
                    val onClickConfirm = remember(confirmButtonClicked) {
                        {
                            // Example: with the first month selected and the year 2025, the
                            // callback receives (1, 2025). The dialog stays open until the caller
                            // hides it.
                            confirmButtonClicked?.invoke(
                                curMonth.value + 1,
                                curYear.value,
                            )
                            // The safe call returns Unit?, so this explicit Unit gives the lambda
                            // the type () -> Unit that onClick needs.
                            Unit
                        }
                    }
                    OutlinedButton(
                        onClick = onClickConfirm,
                        modifier = Modifier.padding(end = dimensionResource(R.dimen.margin_16dp)),
                        shape = CircleShape,
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = Color.Transparent
                        ),
                        border = BorderStroke(1.dp, color = colorResource(R.color.blue)),
                        content = {
                            Text(
                                text = stringResource(R.string.ok),
                                color = colorResource(R.color.blue)
                            )
                        }
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun MonthPickerPreview() {
    // Opens with list index 7 highlighted. No callbacks are passed, so OK and Cancel do nothing
    // here.
    MonthPicker(
        showDialog = true, initialMonth = 7, initialYear = 2024
    )
}
