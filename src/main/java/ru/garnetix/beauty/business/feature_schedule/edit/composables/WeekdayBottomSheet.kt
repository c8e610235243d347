/*
 * Renders a modal bottom sheet for editing a schedule by weekdays. It shows a header with cancel
 * and ready actions, the period's date range, a card summarising working hours and an optional
 * break, and a checkable list of days. All displayed data comes from the passed WeekdayState, and
 * the only local state is whether the nested day-settings sheet is shown. Tapping the settings
 * card notifies the caller and opens DayBottomSheet, which receives the time callbacks unchanged
 * and closes by hiding its sheet in a coroutine before leaving composition.
 */
package ru.garnetix.beauty.business.feature_schedule.edit.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.akexorcist.snaptimepicker.TimeValue

import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.compose.Description
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.Title
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.feature_schedule.R
import ru.garnetix.beauty.business.feature_schedule.common.DateRange
import ru.garnetix.beauty.business.feature_schedule.common.DayBottomSheet
import ru.garnetix.beauty.business.feature_schedule.edit.mvi.WeekdayState
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState

/**
 * Nullable callbacks are called through ?.invoke, so passing null only removes the caller
 * notification, while local effects such as opening the day sheet still happen. onTimeReady and
 * onTimeClicked are never called here; they are handed straight to DayBottomSheet.
 */
@Composable
fun WeekDayBottomSheet(
    state: WeekdayState,
    onSettingsClicked: ((daySchedule: DayScheduleState) -> Unit)? = null,
    onItemClicked: ((day: Day, position: Int) -> Unit)? = null,
    onTimeReady: (daySchedule: DayScheduleState) -> Unit,
    onTimeClicked: (timeValue: TimeValue, timeTag: String) -> Unit,
    onShowPickerClicked: ((isVisible: Boolean) -> Unit)? = null,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onWeekdayReady: ((weekdayState: WeekdayState) -> Unit)? = null,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.wrapContentHeight(),
        sheetState = sheetState,
        containerColor = colorResource(id = R.color.gray_7),
    ) {
        // The scope is bound to this sheet content's composition and is needed because
        // SheetState.hide is a suspend function that cannot run directly inside a click lambda.
        val scope = rememberCoroutineScope()
        // The flag is remembered inside the sheet content, so it is lost whenever this content
        // leaves composition, and the day sheet starts closed the next time.
        val isDayBottomVisible = remember { mutableStateOf(false) }
        // With skipPartiallyExpanded set to false, the nested day sheet may rest in a partially
        // expanded state instead of opening straight to full height.
        val daySheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Cancel only dismisses and never calls onWeekdayReady, so the caller gets no
                // state from this path.
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier.clickable { onDismiss() },
                    color = colorResource(id = R.color.blue),
                    style = textNormal16()
                )
                Text(
                    text = stringResource(R.string.by_weekdays),
                    color = colorResource(R.color.black_or_white),
                    fontSize = 17.sp,
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.Center,
                    style = textMedium16()
                )
                Text(
                    text = stringResource(R.string.ready),
                    modifier = Modifier.clickable {
                        // The callback runs before onDismiss, so the caller receives the state as
                        // it was passed in before the sheet asks to close.
                        onWeekdayReady?.invoke(state)
                        onDismiss()
                    },
                    color = colorResource(id = R.color.blue),
                    textAlign = TextAlign.End,
                    style = textNormal16()
                )
            }
            Column(
                Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp))
            ) {
                // Both bounds of the period are converted by DateUtil before display. DateRange
                // also receives the true flag and onShowPickerClicked unchanged.
                val fromDate = DateUtil.createDottedDate(state.startDate)
                val tillDate = DateUtil.createDottedDate(state.endDate)
                DateRange(fromDate, tillDate, true, onShowPickerClicked)
            }
            Description(
                Modifier.padding(top = dimensionResource(R.dimen.margin_4dp)),
                text = stringResource(R.string.period_descr)
            )
            // Modifier order matters here. The outer vertical and horizontal paddings act as
            // margins, so the background and the ripple cover only the rounded card inside them.
            // The last padding spaces the content inside the card. The 56dp minimum height is
            // applied before the horizontal margin.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(R.dimen.margin_8dp))
                    .heightIn(min = dimensionResource(R.dimen.size_56dp))
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                    .background(
                        colorResource(id = R.color.white_or_black),
                        RoundedCornerShape(size = dimensionResource(R.dimen.card_corner_radius_12dp))
                    )
                    .rippleClickable(
                        onClick = {
                            onSettingsClicked?.invoke(state.daySchedule)
                            isDayBottomVisible.value = true
                        }
                    )
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_8dp)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.settings),
                    color = colorResource(id = R.color.color_text),
                    style = textNormal16()
                )
                Column(
                    horizontalAlignment = Alignment.End
                ) {
                    // Each bound's hour and minute are built into a time by DateUtil.createTime,
                    // then formatted by Dates.toInternationalTime. The let runs only when that
                    // bound is present.
                    val startTime = state.daySchedule.start?.let { Dates.toInternationalTime(DateUtil.createTime(it.hour, it.minute)) }
                    val endTime = state.daySchedule.end?.let { Dates.toInternationalTime(DateUtil.createTime(it.hour, it.minute)) }
                    Text(
                        text = "$startTime - $endTime",
                        color = colorResource(id = R.color.color_text),
                        style = textNormal16()
                    )
                    // The break line is composed only when breakEnabled is true. Its label comes
                    // from App.getStr rather than stringResource, and its bounds are formatted the
                    // same way as the working hours.
                    if (state.daySchedule.breakEnabled) {
                        val text = "${App.getStr(R.string.with_break)} " +
                            "${state.daySchedule.startBreak?.let { 
                                Dates.toInternationalTime(DateUtil.createTime(it.hour, it.minute)) 
                            }} - " + "${state.daySchedule.endBreak?.let { 
                                Dates.toInternationalTime(DateUtil.createTime(it.hour, it.minute))
                            }}"
                        Text(
                            text = text,
                            color = colorResource(id = R.color.gray_2),
                            style = textNormal12()
                        )
                    }
                }
            }
            Title(
                Modifier,
                text = stringResource(R.string.week_days)
            )
            // The background and clip use the same radius. The clip confines what the rows draw,
            // including their ripples, to the rounded card so nothing spills past the corners.
            Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                    .padding(top = dimensionResource(R.dimen.margin_8dp))
                    .background(
                        colorResource(id = R.color.white_or_black),
                        RoundedCornerShape(size = dimensionResource(R.dimen.card_corner_radius_12dp))
                    )
                    .clip(RoundedCornerShape(size = dimensionResource(R.dimen.card_corner_radius_12dp)))
            ) {
                // The list is walked by index because the index is needed for the click callback,
                // the colour rule and the separator check.
                for (index in state.days.indices) {
                    val day = state.days[index]
                    // Tapping a row only reports the day and its position. The checkbox changes
                    // only if the caller updates state.days and the sheet recomposes.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .rippleClickable(
                                onClick = { onItemClicked?.invoke(day, index) }
                            )
                            .padding(
                                horizontal = dimensionResource(R.dimen.margin_16dp),
                                vertical = dimensionResource(R.dimen.margin_8dp)
                            ),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The colour rule depends on fixed positions rather than on the list's
                        // length. With fewer than six days none is red, and with more than seven
                        // the red ones are not the last two.
                        Text(
                            modifier = Modifier.weight(1f),
                            text = day.dayName ?: "",
                            // the last two days of the week are shown in red
                            color = colorResource(
                                id = if (index != 5 && index != 6)
                                    R.color.color_text
                                else
                                    R.color.red
                            ),
                            style = textNormal16()
                        )
                        // With onCheckedChange set to null, the checkbox is display-only and has
                        // no click handling of its own. Taps fall through to the row's handler,
                        // and the checked state mirrors day.selected.
                        Checkbox(
                            checked = (day.selected),
                            onCheckedChange = null,
                            colors = CheckboxDefaults.colors()
                                .copy(
                                    checkedBoxColor = colorResource(id = R.color.blue),
                                    checkedBorderColor = colorResource(id = R.color.blue),
                                    uncheckedBorderColor = colorResource(id = R.color.gray_5)
                                )
                        )
                    }
                    // Separators go only between rows: seven days give six separators, and a
                    // single day gives none.
                    if (index != state.days.size - 1) {
                        Separator()
                    }
                }
            }
        }
        // The fixed 48dp spacer sits after the whole content column, leaving empty space at the
        // bottom of the sheet.
        Spacer(
            Modifier.height(dimensionResource(R.dimen.size_48dp))
        )
        // DayBottomSheet is in composition only while the flag is true. Setting the flag to false
        // removes it entirely rather than just hiding it.
        if (isDayBottomVisible.value)
            DayBottomSheet(
                state.daySchedule,
                daySheetState,
                {
                    // The hide animation is awaited before the flag is cleared. If the flag were
                    // cleared first, the day sheet would leave composition without animating out.
                    scope.launch {
                        daySheetState.hide()
                        isDayBottomVisible.value = false
                    }
                },
                onTimeReady,
                onTimeClicked
            )
    }
}
