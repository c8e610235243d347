/*
 * Shows a modal bottom sheet where the user configures one certificate setting: when use starts,
 * how long it stays valid, or how many can be sold. The user picks one of two options, and for the
 * second option enters a number and, except in QUANTITY mode, a date unit. initialValue seeds the
 * entered number and unit. Four remembered states hold the typed text, the unit, the selected
 * option label and whether the unit popup is open. These states are read back when the ready
 * button is pressed, and the result is reported once through callback as a ValueAndDateUnits.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.SegmentedControl
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.VerticalSeparator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DateUnits
import ru.garnetix.beauty.business.feature_certificates.main.mvi.ValueAndDateUnits

/**
 * mode picks the labels, the option pair and whether a unit can be chosen. isFirstSelected picks
 * which of the two options starts selected. callback fires only from the ready button and the
 * button never calls onDismiss, so closing the sheet after a result is left to the caller.
 * onDismiss is passed straight to the sheet's dismiss request.
 */
@Composable
fun SettingsBottomSheet(
    sheetState: SheetState,
    mode: SettingsMode,
    onDismiss: () -> Unit,
    callback: (ValueAndDateUnits) -> Unit,
    initialValue: ValueAndDateUnits,
    isFirstSelected: Boolean = true
) {
    // The empty dragHandle removes the default handle bar. statusBarsPadding keeps the expanded
    // sheet below the status bar.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier
            .wrapContentHeight()
            .statusBarsPadding(),
        sheetState = sheetState,
        containerColor = colorResource(id = R.color.gray_7),
        dragHandle = {}
    ) {
        // The number is held as text so the field can show exactly what was typed. remember has no
        // key, so only the first composition reads initialValue; later changes to initialValue do
        // not reset the field. For example, (5, WEEK) starts as "5".
        val value = remember { mutableStateOf(initialValue.value.toString()) }
        // UNLIMITED has no label worth editing in the limited row, so it is replaced by DAY. An
        // initial value of (0, UNLIMITED) therefore starts the editor at "0" with DAY.
        val units =
            remember { mutableStateOf(if (initialValue.units == DateUnits.UNLIMITED) DateUnits.DAY else initialValue.units) }
        // Opened only by tapping the unit label outside QUANTITY mode. Closed by the popup's own
        // dismiss request or by CardContent, which receives this holder.
        val isUnitsShown = remember { mutableStateOf(false) }

        if (isUnitsShown.value)
        {
            // The popup is placed at the vertical centre of the sheet's start edge, shifted 32
            // pixels to the right, since IntOffset is in pixels, not dp. With clipping disabled it
            // may draw past the window bounds.
            Popup(
                alignment = Alignment.CenterStart,
                offset = IntOffset(
                    x = 32,
                    y = 0
                ),
                onDismissRequest = { isUnitsShown.value = false },
                properties = PopupProperties(
                    clippingEnabled = false,
                    usePlatformDefaultWidth = true
                )
            ) {
                // Makes the popup's own view transparent so that only the rounded card is visible
                // around the list. It is reapplied on every recomposition of the popup.
                LocalView.current.setBackgroundColor(App.getClr(R.color.transparent))
                Card(
                    shape = RoundedCornerShape(
                        dimensionResource(id = R.dimen.card_corner_radius_12dp)
                    ),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(R.color.color_card),
                        contentColor = colorResource(R.color.color_card)
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
                ){
                    // The inner card repeats the outer card's shape, colours and elevation.
                    Card(
                        shape = RoundedCornerShape(
                            dimensionResource(id = R.dimen.card_corner_radius_12dp)
                        ),
                        colors = CardDefaults.cardColors(
                            containerColor = colorResource(R.color.color_card),
                            contentColor = colorResource(R.color.color_card)
                        ),
                        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
                    ) {
                        // CardContent is given both state holders themselves, not their values, so
                        // any write it makes updates the unit label and popup visibility in this
                        // sheet directly.
                        CardContent(units, isUnitsShown)
                    }
                }
            }
        }

        // The first entry in each pair is the "no value" choice, right now or unlimited. The ready
        // button relies on this order, because selecting the first entry always yields (0,
        // UNLIMITED).
        val optionsList = when (mode) {
            SettingsMode.WHEN_USAGE -> listOf(
                stringResource(id = R.string.right_now),
                stringResource(id = R.string.range_period_in),
            )
            SettingsMode.VALIDITY_PERIOD,
            SettingsMode.QUANTITY,
            -> listOf(
                stringResource(id = R.string.unlimited),
                stringResource(id = R.string.text_limited),
            )
        }
        // The selection is stored as the label string and later compared to optionsList.first() by
        // equality. Like the other states it is not keyed, so a later change of mode or
        // isFirstSelected keeps the old label.
        val option = remember { mutableStateOf(if(isFirstSelected) optionsList.first() else optionsList.last()) }

       Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_16dp),
                        top = dimensionResource(id = R.dimen.margin_36dp),
                        end = dimensionResource(id = R.dimen.margin_16dp)
                    ),
                text = when(mode) {
                    // The heading text depends only on mode, not on the selected option.
                    SettingsMode.WHEN_USAGE -> stringResource(id = R.string.text_certificate_start_date_description)
                    SettingsMode.VALIDITY_PERIOD -> stringResource(id = R.string.text_certificate_life_time_description)
                    SettingsMode.QUANTITY -> stringResource(id = R.string.text_certificate_count_sale_description)
                },
                textAlign = TextAlign.Center,
                style = textNormal16()
            )
            // Selecting a segment only replaces the stored label. The row below and the button
            // result both follow from that label on the next recomposition.
            SegmentedControl(
                items = optionsList,
                selectedItem = option.value,
                onItemSelection = { item: String ->
                    option.value = item
                },
                modifier=Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_16dp),
                        top = dimensionResource(id = R.dimen.margin_16dp),
                        end = dimensionResource(id = R.dimen.margin_16dp)
                    )
            ) {}
            // WHEN_USAGE and VALIDITY_PERIOD share the same hint strings for both options. Only
            // QUANTITY has its own pair.
            Text(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_16dp),
                        top = dimensionResource(id = R.dimen.margin_8dp),
                        end = dimensionResource(id = R.dimen.margin_16dp)
                    ),
                text = if(option.value == optionsList.first() )
                    when (mode) {
                        SettingsMode.WHEN_USAGE -> stringResource(id = R.string.text_certificate_option_start_date_right_now)
                        SettingsMode.VALIDITY_PERIOD -> stringResource(id = R.string.text_certificate_option_start_date_right_now)
                        SettingsMode.QUANTITY -> stringResource(id = R.string.text_certificate_option_count_sale_unlimit)
                    }
                else
                    when (mode) {
                        SettingsMode.WHEN_USAGE -> stringResource(id = R.string.text_certificate_option_start_date_after)
                        SettingsMode.VALIDITY_PERIOD -> stringResource(id = R.string.text_certificate_option_start_date_after)
                        SettingsMode.QUANTITY -> stringResource(id = R.string.text_certificate_option_count_sale_limit)
                    },
                style = textNormal14().copy(
                    color = colorResource(id = R.color.gray_2)
                )
            )
            // The number and unit row exists only while the second option is selected. Switching
            // back hides it but keeps the typed text and unit in state.
            if(option.value != optionsList.first())
            {
                Separator(
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_8dp))
                )
                // animateContentSize animates this row when its measured size changes.
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.min_height_56dp))
                    .animateContentSize(),
                    horizontalArrangement = Arrangement.Absolute.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier
                            .rippleClickable {
                                // QUANTITY has no unit to pick, so a tap there does nothing. In
                                // the other modes a tap opens the unit popup.
                                if (mode != SettingsMode.QUANTITY) isUnitsShown.value = true
                            }
                            .weight(1F)
                            .height(dimensionResource(id = R.dimen.min_height_56dp))
                            .padding(
                                start = dimensionResource(id = R.dimen.margin_16dp)
                            )
                    ) {
                        // In QUANTITY mode this shows a fixed "amount" label in the normal text
                        // colour. In the other modes it shows the current unit name in blue,
                        // marking it as tappable.
                        Text(
                            modifier = Modifier.align(Alignment.CenterStart),
                            text = when (mode) {
                                SettingsMode.WHEN_USAGE,
                                SettingsMode.VALIDITY_PERIOD,
                                -> when (units.value) {
                                    DateUnits.UNLIMITED -> stringResource(id = R.string.unlimited)
                                    DateUnits.DAY -> stringResource(id = R.string.day)
                                    DateUnits.WEEK -> stringResource(id = R.string.week)
                                    DateUnits.MONTH -> stringResource(id = R.string.month)
                                    DateUnits.YEAR -> stringResource(id = R.string.year)
                                }
                                SettingsMode.QUANTITY -> stringResource(id = R.string.amount)
                            },
                            style = textNormal16().copy(
                                color = if (mode == SettingsMode.QUANTITY)
                                    colorResource(R.color.color_text)
                                else
                                    colorResource(R.color.blue)
                            )
                        )
                    }
                    VerticalSeparator()
                    Box(
                        modifier = Modifier
                            .weight(1F)
                            .height(dimensionResource(id = R.dimen.min_height_56dp))
                            .padding(
                                end = dimensionResource(id = R.dimen.margin_16dp)
                            )
                    ) {
                        // Normalizes input to an integer; unparsable text becomes "0"
                        val filter = remember(initialValue) {
                            { item: String ->
                                try {
                                    // Worked cases: "12" stays "12", "007" becomes "7", "-3" stays
                                    // "-3", and "1.5" or "" becomes "0". A value too large for Int
                                    // also fails to parse and becomes "0".
                                    item.toIntOrNull()?.toString() ?: "0"
                                } catch (e: Exception) {
                                    item
                                }
                            }
                        }
                        // onTextChanged stores the text unparsed. The ready button parses
                        // value.value again, so whatever ends up in state is what gets converted.
                        EditText(
                            modifier = Modifier.align(Alignment.CenterEnd),
                            s = value.value,
                            onTextChanged = { item: String ->
                                value.value = item
                            },
                            options = KeyboardOptions(
                                keyboardType = KeyboardType.Decimal,
                                imeAction = ImeAction.Done
                            ),
                            filter = filter,
                            textAlign = TextAlign.End
                        )
                    }
                }
                Separator()
            }

            // The button result depends only on the selected option and the current states, not on
            // which field was edited last.
            GradientButton(
                text = stringResource(id = R.string.ready),
                modifier=Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_16dp),
                        top = dimensionResource(id = R.dimen.margin_12dp),
                        end = dimensionResource(id = R.dimen.margin_16dp),
                        bottom = dimensionResource(id = R.dimen.margin_12dp)
                    ),
                onClick = {
                when (mode) {
                    // All three modes share one rule. With the first option the typed number and
                    // unit are ignored. For example, limited with "14" and WEEK gives (14, WEEK).
                    // In QUANTITY mode the unit still goes out as the initial unit, or DAY if that
                    // was UNLIMITED, so text "10" gives (10, DAY).
                    SettingsMode.WHEN_USAGE, SettingsMode.VALIDITY_PERIOD, SettingsMode.QUANTITY ->
                        if(option.value == optionsList.first())
                            callback.invoke(ValueAndDateUnits(0, DateUnits.UNLIMITED))
                        else
                            callback.invoke(ValueAndDateUnits(value.value.toIntOrNull() ?: 0, units.value))
                }

                }
            )
        }
    }
}

/**
 * Preview of QUANTITY mode with the second option selected, so the amount row and input field are
 * visible, using the default ValueAndDateUnits as the starting value.
 */
@Preview
@Composable
fun ApplicabilityBottomSheetPreview() {
    SettingsBottomSheet(
        sheetState = rememberModalBottomSheetState(),
        mode = SettingsMode.QUANTITY,
        onDismiss = {}, callback = {}, initialValue = ValueAndDateUnits(), isFirstSelected = false
    )
}
