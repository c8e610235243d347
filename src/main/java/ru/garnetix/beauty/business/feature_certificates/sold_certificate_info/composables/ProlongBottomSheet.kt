/*
 * Builds the body of a bottom sheet for extending a sold certificate. The user either picks a
 * period (a count plus a time unit) or a specific end date. All choices live in local remembered
 * state inside ProlongCertificateSheet: a two-item segmented control decides which input row is
 * drawn, a dropdown and a numeric field feed the period, and a date dialog feeds the date. Nothing
 * leaves the composable until the extend button is pressed. At that point the selected segment
 * decides which form of OnExtendConfirmClick is passed to onIntent.
 */
package ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import java.util.Calendar

import ru.garnetix.beauty.business.common.compose.DatePicker
import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.SegmentedControl
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.crop
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DateUnits
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DateUnits.DAY
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DateUnits.MONTH
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DateUnits.UNLIMITED
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DateUnits.WEEK
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DateUnits.YEAR
import ru.garnetix.beauty.business.feature_certificates.main.mvi.ValueAndDateUnits
import ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.mvi.SoldCertificateInfoIntent
import ru.garnetix.beauty.business.common.compose.SegmentForSelection.LEFT
import ru.garnetix.beauty.business.common.compose.SegmentForSelection.RIGHT

/**
 * Every value is held with remember, so it resets whenever the sheet leaves composition, and it is
 * not kept across configuration changes because rememberSaveable is not used.
 */
@Composable
internal fun ProlongCertificateSheet(
    onIntent: (SoldCertificateInfoIntent) -> Unit
) {
    // LEFT means period mode and RIGHT means date mode; LEFT is the starting value, so the sheet
    // opens on the period inputs.
    val certificateSegment = remember { mutableStateOf(LEFT) }
    // Time unit for period mode; it starts at DAY and the dropdown below can only change it to
    // DAY, WEEK, MONTH or YEAR.
    val selectedForProlongType = remember { mutableStateOf(DateUnits.DAY) }
    // Raw text from the numeric field, kept as a String and parsed only on confirm; it starts as
    // "0" to match the field's hint, so confirming without typing sends a count of 0.
    val selectedForProlongValue = remember { mutableStateOf("0") }
    // Target date for date mode in epoch milliseconds; it starts at the current moment including
    // the time of day, and a date picked in the dialog replaces it with whatever
    // DateUtil.getMillis returns for that day.
    val selectedForProlongDateInMillis =
        remember { mutableLongStateOf(Calendar.getInstance().timeInMillis) }
    // Shared by ExposedDropdownMenuBox and ExposedDropdownMenu, so taps on the anchor, item clicks
    // and dismissal all flip this one flag.
    val timeTypeSelectorExpanded = remember { mutableStateOf(false) }
    // Set only by tapping the date chip in date mode and cleared only by the dialog's dismiss
    // callback.
    val showDateDialog = remember { mutableStateOf(false) }
    // Remembered so SegmentedControl receives the same list instance on every recomposition.
    val segmentOptions = remember { listOf(LEFT, RIGHT) }

    // The dialog is composed outside the Column, so it overlays the sheet rather than taking space
    // in the layout.
    if (showDateDialog.value) {
        // Converts the picked date to milliseconds from day of month, the month's zero-based enum
        // ordinal and year; the selection callback does not clear showDateDialog, so closing
        // relies on onDismissRequest.
        DatePicker(onDateSelected = {
            selectedForProlongDateInMillis.longValue = DateUtil.getMillis(it.dayOfMonth, it.month.ordinal, it.year)
        }, onDismissRequest = {
            showDateDialog.value = false
        })
    }

    // Vertical scrolling keeps all content reachable when the sheet is shorter than its contents,
    // for example with the keyboard open.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
    ) {
        Text(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.margin_16dp))
                .fillMaxWidth()
                .wrapContentWidth(align = Alignment.CenterHorizontally),
            text = stringResource(id = R.string.prolong_certificate),
            style = textMedium16().copy(fontWeight = FontWeight.Bold)
        )

        // LEFT is labelled as the period, RIGHT as the date.
        SegmentedControl(
            items = segmentOptions,
            selectedItem = certificateSegment.value,
            onItemSelection = {
                certificateSegment.value = it
            },
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.margin_16dp))
                .fillMaxWidth(),
        ) { segment ->
            Text(
                text = stringResource(id = if (segment == LEFT) R.string.period else R.string.date),
                style = textNormal14()
            )
        }

        // Input row framed by separators above and below; its contents swap entirely with the
        // selected segment.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = R.dimen.margin_20dp))
        ) {
            Separator()
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(id = R.dimen.margin_8dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Left half of the row: a unit selector in period mode, a static current-date
                // label in date mode.
                if (certificateSegment.value == LEFT) {
                    // onExpandedChange toggles the shared flag when the anchor is tapped.
                    ExposedDropdownMenuBox(
                        expanded = timeTypeSelectorExpanded.value,
                        onExpandedChange = {
                            timeTypeSelectorExpanded.value = it
                        },
                    ) {
                        // menuAnchor with PrimaryNotEditable makes this row the tap target that
                        // opens the menu, without a text-input field.
                        Row(
                            Modifier
                                .menuAnchor(
                                    type = ExposedDropdownMenuAnchorType.PrimaryNotEditable,
                                    enabled = true
                                ),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // This when is used as a value with no else branch, so it must name
                            // every DateUnits value; UNLIMITED shows the day label, and the
                            // dropdown below never offers UNLIMITED.
                            Text(
                                text = when (selectedForProlongType.value) {
                                    DAY -> stringResource(id = R.string.day)
                                    WEEK -> stringResource(id = R.string.week)
                                    MONTH -> stringResource(id = R.string.month)
                                    YEAR -> stringResource(id = R.string.year)
                                    UNLIMITED -> stringResource(id = R.string.day)
                                },
                                style = textNormal16().copy(color = colorResource(id = R.color.blue)),
                            )
                            Icon(
                                painter = painterResource(id = R.drawable.ic_selector),
                                contentDescription = "",
                                tint = colorResource(id = R.color.blue)
                            )
                        }

                        // Items run from index 0 to 3, and each index is mapped once to a label
                        // and once to a unit, so both when blocks must keep the same order: index
                        // 2 shows the month label and sets MONTH. Choosing any item also closes
                        // the menu.
                        ExposedDropdownMenu(
                            expanded = timeTypeSelectorExpanded.value,
                            onDismissRequest = { timeTypeSelectorExpanded.value = false },
                            modifier = Modifier
                                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                                .background(colorResource(id = R.color.color_card))
                                .crop(vertical = dimensionResource(id = R.dimen.margin_8dp))
                        ) {
                            // Menu entries by index: day, week, month, year
                            repeat(4) { index ->
                                DropdownMenuItem(
                                    text = {
                                        val text = when (index) {
                                            0 -> stringResource(id = R.string.day)
                                            1 -> stringResource(id = R.string.week)
                                            2 -> stringResource(id = R.string.month)
                                            else -> stringResource(id = R.string.year)
                                        }
                                        Text(
                                            text = text,
                                            style = textNormal16()
                                        )
                                    },
                                    onClick = {
                                        selectedForProlongType.value = when (index) {
                                            0 -> DAY
                                            1 -> WEEK
                                            2 -> MONTH
                                            else -> YEAR
                                        }
                                        timeTypeSelectorExpanded.value = false
                                    },
                                    contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
                                )
                            }
                        }
                    }
                } else {
                    // The weight(1f) here and on the right-hand Box split the row evenly in date
                    // mode; in period mode the dropdown has no weight, so the numeric field alone
                    // takes the remaining width.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.currentDate),
                        style = textNormal16()
                    )
                }

                if (certificateSegment.value == LEFT) {
                    // The field gets no current value from state and only reports changes;
                    // selectedForProlongValue keeps its last text while date mode is shown.
                    // KeyboardType.Number only selects the keyboard layout, and the text is parsed
                    // when the user confirms.
                    EditText(
                        Modifier
                            .weight(1f),
                        onTextChanged = {
                            selectedForProlongValue.value = it
                        },
                        style = textNormal14(),
                        hint = "0",
                        textAlign = TextAlign.End,
                        options = KeyboardOptions.Default.copy(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        )
                    )
                } else {
                    // Right-aligned chip that shows the chosen date through
                    // DateUtil.createDottedDate.
                    Box(
                        Modifier
                            .weight(1f),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        Text(
                            modifier = Modifier
                                .rippleClickable {
                                    // Only opens the dialog; the new date is written back by the
                                    // dialog's onDateSelected callback above.
                                    showDateDialog.value = true
                                }
                                .background(
                                    colorResource(id = R.color.gray_5),
                                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
                                )
                                .padding(
                                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                                    vertical = dimensionResource(id = R.dimen.margin_8dp)
                                ),
                            text = DateUtil.createDottedDate(selectedForProlongDateInMillis.longValue),
                            style = textNormal16()
                        )
                    }
                }
            }

            Separator()
        }

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))

        // The handler reads state at click time, so it sends whatever the current segment and
        // inputs hold; no validation happens before onIntent is called.
        GradientButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.extend),
            onClick = {
            when (certificateSegment.value) {
                LEFT -> {
                    // toIntOrNull turns empty, non-numeric or out-of-Int-range text into 0: "12"
                    // gives 12, "" gives 0 and "3000000000" gives 0, while "-5" parses to -5.
                    val timeBasedValue = selectedForProlongValue.value.toIntOrNull() ?: 0
                    // Period mode sends null as the date argument together with the count and
                    // unit; for example, 2 and WEEK become ValueAndDateUnits(2, WEEK).
                    onIntent(SoldCertificateInfoIntent.OnExtendConfirmClick(
                        null,
                        ValueAndDateUnits(timeBasedValue, selectedForProlongType.value)
                    ))
                }

                RIGHT -> {
                    // Date mode passes only the milliseconds, so the intent's second parameter
                    // takes its default; if the dialog was never used, this is the moment the
                    // sheet was first composed.
                    onIntent(SoldCertificateInfoIntent.OnExtendConfirmClick(selectedForProlongDateInMillis.longValue))
                }
            }
            }
        )
    }
}

/**
 * Preview with an empty handler, so pressing the button emits nothing.
 */
@Preview
@Composable
internal fun ProlongCertificateSheetPreview() {
    ProlongCertificateSheet(onIntent = {})
}
