/*
 * Builds the form content of a sheet for recording an accrual operation for one employee: a titled
 * header with a close button, an employee card, date and period rows that open Material 3 date
 * dialogs, a comment field and a Save button. Every editable value lives in a MutableState holder
 * passed in by the caller, so the caller owns the form state and can keep or reset it. The
 * composable reads these holders to draw the form and writes them from dialog, text and click
 * callbacks. Dates go into the pickers as UTC-midnight epoch millis and come back through
 * toUtcLocalDate, so the chosen day does not shift with the device zone. On Save, onSaveClick
 * reads the holders at that moment and passes two request objects to the callback, but only when a
 * sum is present.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationFRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationQRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.AccuralSum
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.feature_salary.R

/**
 * Declared on ColumnScope, so it must be called inside a Column, such as a sheet's content slot.
 * The four delegate parameters and rememberedTextDelegate are both read and written here. A null
 * onSaveOperationClicked or a null sum leaves the Save button with no effect.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ColumnScope.AccuralSchemeSheetContent(
    localFocusManager: FocusManager,
    onSaveOperationClicked: ((q: SaveSalaryOperationQRequest, f: SaveSalaryOperationFRequest) -> Unit)?,
    rememberedTextDelegate: MutableState<String>,
    sum: AccuralSum?,
    onDismiss: () -> Unit,
    employee: Employee?,
    showDatePickerDelegate: MutableState<Boolean>,
    selDateDelegate: MutableState<LocalDate>,
    showDateRangePickerDelegate: MutableState<Boolean>,
    checkedPeriodDelegate: MutableState<MainPeriod?>
) {
    // navigationBarsPadding and imePadding keep the form, including the Save button at the bottom,
    // above the navigation bar and the on-screen keyboard while the comment is being edited.
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .imePadding()
            .pointerInput(Unit) {
                // The key is Unit, so the tap detector is installed once and is not restarted on
                // recomposition. A tap on the sheet clears focus, which hides the keyboard opened
                // by the comment field.
                detectTapGestures(onTap = {
                    localFocusManager.clearFocus()
                })
            }
    ) {
        // The title is centred across the full width, and the close icon is aligned TopEnd in the
        // same Box, so the icon sits on top of the title's right edge instead of pushing the title
        // aside.
        Box(
            modifier = Modifier
                .padding(dimensionResource(R.dimen.margin_16dp))
        ) {
            //region title
            Text(
                text = stringResource(id = R.string.scheme_accural),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                color = colorResource(id = R.color.color_text),
                fontSize = textSizeResource(R.dimen.text_size_18sp),
                fontWeight = FontWeight.Bold,
                fontFamily = googleSansFamily,
                textAlign = TextAlign.Center
            )
            // Modifier order sets the geometry. The background is drawn over the 30 dp size, then
            // 8 dp of padding shrinks the icon to 14 dp inside the circle. Because clickable comes
            // after the padding, only that inner 14 dp area reacts to taps. The tap only calls
            // onDismiss, and the holders are left unchanged.
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "",
                modifier = Modifier
                    .background(
                        color = colorResource(R.color.gray_6),
                        shape = CircleShape
                    )
                    .align(Alignment.TopEnd)
                    .size(30.dp)
                    .padding(8.dp)
                    .clickable { onDismiss() },
                tint = colorResource(R.color.gray_2)
            )
            //endregion
        }
        DefaultCard(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.margin_16dp),
                ),
            color = colorResource(id = R.color.white_or_black)
        ) {
            // The result is passed straight to getEmployeeInfo, together with the possibly null
            // employee, to build the text of the employee row.
            val strings = rememberFormatterStringRes()
            Column(
                modifier = Modifier
            ) {
                //region employee line
                GradientLabel(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                    title = stringResource(id = R.string.employee),
                    content = getEmployeeInfo(
                        employee = employee,
                        formatterStringRes = strings
                    )
                )
                //endregion
            }
        }
        // This card holds the date row and the period row, plus the two picker dialogs that these
        // rows open.
        DefaultCard(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = dimensionResource(R.dimen.margin_16dp)),
            color = colorResource(id = R.color.white_or_black)
        ) {
            Column(
                modifier = Modifier
            ) {
                //region Date and Period
                val showDatePicker by showDatePickerDelegate
                // Reading the holders through by delegation makes this scope recompose whenever a
                // click handler or dialog writes to them through value.
                val selectedDate by selDateDelegate
                val showDateRangePicker by showDateRangePickerDelegate
                val checkedPeriod by checkedPeriodDelegate
                // The dialogs are siblings of the Column inside this Box, but a DatePickerDialog
                // shows in its own window, so it does not change the card's layout.
                Box {
                    Column(
                        modifier = Modifier
                    ) {
                        // The date is formatted with a Russian locale as abbreviated weekday, day,
                        // abbreviated month and year. Weekday names come out lowercase in that
                        // locale, so replaceFirstChar titlecases only the first character and
                        // leaves a character that is already uppercase as it is. Tapping the row
                        // only raises the flag, and the dialog below does the rest.
                        GradientLabel(
                            modifier = Modifier
                                .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                                .padding(top = dimensionResource(R.dimen.margin_8dp)),
                            title = stringResource(R.string.date),
                            content = selectedDate.format(
                                DateTimeFormatter.ofPattern(
                                    "ccc d MMM, yyyy",
                                    Locale("ru")
                                )
                            ).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale("ru")) else it.toString() },
                            onClickListener = {
                                showDatePickerDelegate.value = true
                            },
                            showeThrough = true
                        )
                        Divider(
                            modifier = Modifier
                                .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                                .padding(top = 8.dp),
                            color = colorResource(R.color.bg)
                        )
                        // The label text comes from getRangeLabel with the currently checked
                        // period, which may be null. Tapping the row opens the range dialog.
                        GradientLabel(
                            modifier = Modifier
                                .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                            title = stringResource(R.string.range_period_title),
                            content = getRangeLabel(checkedPeriod),
                            onClickListener = {
                                showDateRangePickerDelegate.value = true
                            },
                            showeThrough = true
                        )
                    }
                    //region showDatePicker
                    if (showDatePicker) {
                        // The state is remembered inside the if block, so it is forgotten when the
                        // dialog closes and rebuilt on every opening. This is what makes each
                        // opening start from the current selectedDate. The date is converted at
                        // UTC midnight to match toUtcLocalDate. If one side used the device zone
                        // instead, then in a zone at UTC+3 local midnight would be 21:00 UTC of
                        // the previous day, and the shown day would slip back by one.
                        val datePickerState = rememberDatePickerState(
                            initialSelectedDateMillis = selectedDate.atStartOfDay(ZoneOffset.UTC)
                                .toInstant()
                                .toEpochMilli()
                        )
                        // A tap outside the dialog or Back only clears the flag, so the previously
                        // selected date is kept.
                        DatePickerDialog(
                            onDismissRequest = {
                                showDatePickerDelegate.value = false
                            },
                            confirmButton = {
                                TextButton(
                                    onClick = {
                                        datePickerState.selectedDateMillis?.let {
                                            // If nothing is selected, selectedDateMillis is null
                                            // and the old date stays, but the dialog still closes
                                            // on the next line.
                                            selDateDelegate.value = it.toUtcLocalDate()
                                        }
                                        showDatePickerDelegate.value = false
                                    }
                                ) {
                                    Text(stringResource(R.string.done))
                                }
                            }
                        ) {
                            DatePicker(
                                state = datePickerState
                            )
                        }
                    }
                    //endregion
                    //region showDateRangePicker
                    if (showDateRangePicker) {
                        // No initial range is given, and the state is recreated each time the
                        // dialog opens, so the picker always starts empty instead of showing
                        // checkedPeriod.
                        val dateRangeState = rememberDateRangePickerState()
                        // Cancel, a tap outside and Back all close the dialog without touching
                        // checkedPeriodDelegate. Only Apply with both ends picked replaces the
                        // period.
                        DatePickerDialog(
                            onDismissRequest = {
                                showDateRangePickerDelegate.value = false
                            },
                            confirmButton = {
                                TextButton(
                                    onClick = {
                                        val startMillis = dateRangeState.selectedStartDateMillis
                                        val endMillis = dateRangeState.selectedEndDateMillis
                                        // a period is only taken once both ends are picked
                                        if (startMillis != null && endMillis != null) {
                                            // LocalDate.toString gives ISO year-month-day text.
                                            // These strings become the start and end of a new
                                            // CustomPeriod, which replaces any earlier period
                                            // stored in the holder.
                                            checkedPeriodDelegate.value = CustomPeriod(
                                                start = startMillis.toUtcLocalDate().toString(),
                                                end = endMillis.toUtcLocalDate().toString()
                                            )
                                        }
                                        showDateRangePickerDelegate.value = false
                                    },
                                    content = {
                                        Text(
                                            text = stringResource(R.string.apply),
                                            color = colorResource(id = R.color.gray_5),
                                            fontSize = textSizeResource(R.dimen.text_size_16sp),
                                            fontWeight = FontWeight.W500,
                                            fontFamily = googleSansFamily,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                )
                            },
                            dismissButton = {
                                TextButton(
                                    onClick = {
                                        showDateRangePickerDelegate.value = false
                                    },
                                    content = {
                                        Text(
                                            text = stringResource(R.string.cancel),
                                            color = colorResource(id = R.color.gray_5),
                                            fontSize = textSizeResource(R.dimen.text_size_16sp),
                                            fontWeight = FontWeight.W500,
                                            fontFamily = googleSansFamily,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                )
                            }
                        ) {
                            DateRangePicker(
                                state = dateRangeState
                            )
                        }
                    }
                    //endregion
                }
                //endregion
            }
        }
        // The comment card's field writes straight into rememberedTextDelegate, which onSaveClick
        // later sends as the comment.
        DefaultCard(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.margin_16dp)),
            color = colorResource(id = R.color.white_or_black)
        ) {
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //region Comment
                OutlinedTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_16dp),
                            vertical = dimensionResource(R.dimen.margin_8dp)
                        ),
                    value = rememberedTextDelegate.value,
                    onValueChange = {
                        rememberedTextDelegate.value = it
                    },
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Default,
                        capitalization = KeyboardCapitalization.Sentences
                    ),
                    shape = RoundedCornerShape(16.dp),
                    placeholder = {
                        Text(
                            text = stringResource(R.string.text_empty_employee_comment),
                            modifier = Modifier,
                            color = colorResource(id = R.color.gray_1),
                            fontSize = textSizeResource(R.dimen.text_size_14sp),
                            fontWeight = FontWeight.W400,
                            fontFamily = googleSansFamily,
                            textAlign = TextAlign.Start
                        )
                    },
                    colors = OutlinedTextFieldDefaults.colors(
                        cursorColor = colorResource(id = R.color.sale_text)
                    ),
                    textStyle = TextStyle(
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    ),
                    trailingIcon = {
                        // прячем крестик для пустого комментария
                        AnimatedVisibility(
                            visible = rememberedTextDelegate.value.isNotBlank()
                        ) {
                            // indication is null, so a tap shows no ripple. The interaction source
                            // is remembered so it survives recomposition. Setting the text to an
                            // empty string makes isNotBlank false, which animates this icon out. A
                            // text of only spaces also hides the icon, even though the field is
                            // not empty.
                            Icon(
                                painter = painterResource(R.drawable.round_highlight_off_24),
                                contentDescription = "",
                                tint = colorResource(id = R.color.gray_3),
                                modifier = Modifier
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        onClick = {
                                            rememberedTextDelegate.value = ""
                                        }
                                    )
                                    .padding(all = dimensionResource(R.dimen.margin_8dp))
                            )
                        }
                    }
                )
                //endregion
            }
        }

        // The two chained lets add horizontal and then vertical padding of the same dimension
        // resource, which gives the Save button an equal margin on all four sides.
        val modifierPadding: Modifier = Modifier
            .let {
                val mp: Modifier = it

                mp.padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp)
                )
            }
            .let {
                val mp: Modifier = it
                mp.padding(
                    vertical = dimensionResource(R.dimen.margin_16dp)
                )
            }
        // The lambda passes the holders themselves, not their values, so onSaveClick reads the
        // date, period and comment as they are at the moment of the click.
        GradientButton(
            modifier = modifierPadding,
            text = stringResource(id = R.string.save),
            onClick = {
                onSaveClick(
                    onSaveOperationClicked,
                    sum,
                    checkedPeriodDelegate,
                    selDateDelegate,
                    rememberedTextDelegate
                )
            }
        )
    }
}

// the pickers report the chosen day as UTC midnight
private fun Long.toUtcLocalDate(): LocalDate =
    Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate()

/**
 * Turns the current form state into one save call. The period may be null, and the date and
 * comment are always read from their holders.
 */
private fun onSaveClick(
    onSaveOperationClicked: ((q: SaveSalaryOperationQRequest, f: SaveSalaryOperationFRequest) -> Unit)?,
    sum: AccuralSum?,
    checkedPeriodDelegate: MutableState<MainPeriod?>,
    selDateDelegate: MutableState<LocalDate>,
    rememberedTextDelegate: MutableState<String>
) {
    // Kotlin does not evaluate the arguments of a safe call when the receiver is null. So with no
    // callback, Save does nothing and sum!! is never reached. While sum is still null, Save does
    // nothing either.
    if (sum == null) return
    // With no range chosen, begin and end are null. The date is sent as ISO year-month-day text,
    // and the comment is sent as typed, possibly empty. sums always holds exactly the one given
    // sum.
    onSaveOperationClicked?.invoke(
        SaveSalaryOperationQRequest(type = 2),
        SaveSalaryOperationFRequest(
            begin = checkedPeriodDelegate.value?.start,
            end = checkedPeriodDelegate.value?.end,
            date = selDateDelegate.value.toString(),
            comment = rememberedTextDelegate.value,
            sums = listOf(sum!!)
        )
    )
}
