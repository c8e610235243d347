/*
 * Renders a weekly schedule editor in Jetpack Compose: a card listing the days with checkboxes, a
 * select-all/cancel action, and a "change time" action that opens a modal bottom sheet for picking
 * a time range. Schedule only reads ScheduleEditState and forwards every user action through its
 * callbacks, so the caller owns the checked flags and times and must supply updated state for the
 * screen to change. Its one piece of local state is whether the bottom sheet is open. The sheet
 * opens only while at least one day is checked and closes on dismiss, apply or make-holiday.
 * ScheduleDayItem draws one row and reports its own DayItem when its checkbox is toggled.
 */
package ru.garnetix.beauty.business.feature_company_profile.schedule.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.akexorcist.snaptimepicker.TimeValue
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.schedule.mvi.DayItem
import ru.garnetix.beauty.business.feature_company_profile.schedule.mvi.ScheduleEditState

@Composable
fun Schedule(
    state: ScheduleEditState,
    onSelectAllClick: () -> Unit,
    onCancelClick: () -> Unit,
    onApplyClick: (TimeValue, TimeValue) -> Unit,
    onSelectDay: (DayItem) -> Unit,
    onBeginTimeClicked: (TimeValue) -> Unit,
    onEndTimeClicked: (TimeValue) -> Unit,
    onMakeHolidayClick: () -> Unit
) {
    // Held with remember rather than in ScheduleEditState, so it outlives recompositions but
    // resets when Schedule leaves composition or on a configuration change.
    var showBottomSheet by remember { mutableStateOf(false) }
    // The two padding calls stack: first the 16dp margin, then the navigation bar insets, so the
    // bottom action row stays clear of the system navigation bar.
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.color_window))
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.margin_16dp))
            .padding(WindowInsets.navigationBars.asPaddingValues()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
            text = stringResource(id = R.string.schedule_edit_descr),
            style = textNormal12().copy(
                color = colorResource(id = R.color.gray_2)
            )
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
        Column(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(
                        CornerSize(dimensionResource(R.dimen.card_corner_radius_12dp))
                    )
                )
                .background(colorResource(id = R.color.color_card)),

            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A Separator is drawn before every row except the first, so seven days give six
            // separators. An empty list leaves an empty card.
            state.weekScheduleList.forEachIndexed { index, scheduleItem ->
                if (index != 0) {
                    Separator()
                }
                ScheduleDayItem(
                    day = scheduleItem,
                    onCheckedChanged = onSelectDay
                )
            }
        }
        // This weighted spacer fills all height left in the full-size column, which pushes the
        // action row to the bottom of the screen.
        Spacer(
            modifier = Modifier
                .fillMaxWidth(1f)
                .weight(1f)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // This finds the first checked day, if any, and so decides both which left action
            // appears and the colour of "change time". In the preview Wednesday is the first
            // checked day, so Cancel shows in red and "change time" in blue. With nothing checked,
            // "select all" shows in blue and "change time" in gray.
            val selectedItem = state.weekScheduleList.firstOrNull { it.isChecked }
            if (selectedItem == null) {
                Text(
                    modifier = Modifier
                        .rippleClickable { onSelectAllClick.invoke() },
                    text = stringResource(id = R.string.select_all),
                    style = textNormal14().copy(
                        color = colorResource(id = R.color.blue)
                    )
                )
            } else {
                Text(
                    modifier = Modifier
                        .rippleClickable { onCancelClick.invoke() },
                    text = stringResource(id = R.string.cancel),
                    style = textNormal14().copy(
                        color = colorResource(id = R.color.red)
                    )
                )
            }
            // Passing indication = null gives this text no click ripple, unlike the select-all and
            // cancel texts that use rippleClickable.
            val interactionSource = remember { MutableInteractionSource() }
            // The click handler checks the list again at click time instead of using selectedItem.
            // With no day checked, the gray "change time" text stays visible but a tap does
            // nothing.
            Text(
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        if (state.weekScheduleList.firstOrNull { it.isChecked } != null) {
                            showBottomSheet = true
                        }
                    }
                ),
                text = stringResource(R.string.change_time),
                style = textNormal14().copy(
                    color = if (selectedItem != null) {
                        colorResource(
                            id = R.color.blue
                        )
                    } else {
                        colorResource(
                            id = R.color.gray_2
                        )
                    }
                )
            )
        }
    }
    // The sheet is composed only while the flag is true, so its state is created anew each time it
    // opens. skipPartiallyExpanded makes it open fully expanded.
    if (showBottomSheet) {
        val containerColor = colorResource(id = R.color.white_or_gray_06)
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )
        ModalBottomSheet(
            containerColor = containerColor,
            sheetState = sheetState,
            onDismissRequest = { showBottomSheet = false }
        ) {
            // The displayed times come from state.startTime and state.endTime. Begin and end
            // clicks go straight to the caller, which must update those fields for the sheet to
            // show new values. Apply and make-holiday call the caller's callback first and then
            // close the sheet. Closing by dismiss calls neither callback.
            DayScheduleBottomSheet(
                onBeginTimeClicked,
                onEndTimeClicked,
                state.startTime,
                state.endTime,
                true,
                onApplyClick = { from, to ->
                    onApplyClick(from, to)
                    showBottomSheet = false
                },
                onMakeHolidayClick = {
                    onMakeHolidayClick()
                    showBottomSheet = false
                },
            )
        }
    }
}

/**
 * One weekday row: checkbox, day name, then either its hours or a free-day label.
 */
@Composable
fun ScheduleDayItem(
    day: DayItem,
    onCheckedChanged: (DayItem) -> Unit
) {
    Row(
        modifier = Modifier
            .background(colorResource(id = R.color.color_card))
            .padding(end = dimensionResource(id = R.dimen.margin_16dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onCheckedChange ignores the new boolean and passes the whole DayItem, so the caller
        // decides how the checked flag changes.
        Checkbox(
            checked = day.isChecked,
            colors = CheckboxDefaults.colors(
                checkedColor = colorResource(R.color.blue),
                uncheckedColor = colorResource(R.color.gray_2)
            ),
            onCheckedChange = { onCheckedChanged.invoke(day) }
        )
        Text(
            modifier = Modifier
                .weight(1f),
            text = day.dayName,
            style = textNormal14()
        )
        // Hours are shown only when both from and to are set. If either is null, the orange
        // free-day label appears instead.
        if (day.from != null && day.to != null) {
            // Each bound is built by DateUtil.createUnixTime from its hour and minute, and the two
            // results are joined with " - ". The preview's Sunday passes 9:00 and 18:00.
            val from = DateUtil.createUnixTime(day.from.hour, day.from.minute)
            val to = DateUtil.createUnixTime(day.to.hour, day.to.minute)
            Text(
                text = "$from - $to",
                style = textNormal14().copy(
                    color = colorResource(
                        id = R.color.gray_2
                    )
                )
            )
        } else {
            Text(
                text = stringResource(id = R.string.free_day),
                style = textNormal14().copy(
                    color = colorResource(
                        id = R.color.orange
                    )
                )
            )
        }
    }
}

/**
 * Previews a single checked Monday row with no from or to passed.
 */
@Preview
@Composable
fun ScheduleDayItemPreview() {
    ScheduleDayItem(
        day = DayItem(
            1,
            "Monday",
            isChecked = true
        ),
        onCheckedChanged = {}
    )
}

/**
 * Previews the full editor with Wednesday and Friday checked, so the Cancel and blue "change time"
 * state shows. Only Sunday has hours set.
 */
@Preview
@Composable
fun SchedulePreview() {
    Schedule(
        state = ScheduleEditState(
            weekScheduleList = listOf(
                DayItem(5412, "Monday", false),
                DayItem(5412, "Tuesday", false),
                DayItem(5412, "Wednesday", true),
                DayItem(5412, "Thursday", false),
                DayItem(5412, "Friday", true),
                DayItem(5412, "Saturday", false),
                DayItem(
                    5412,
                    "Sunday",
                    false,
                    from = TimeValue(9, 0),
                    to = TimeValue(18, 0)
                )
            ),
            startTime = TimeValue(0, 0),
            endTime = TimeValue(0, 0)
        ),
        onSelectAllClick = {},
        onCancelClick = {},
        onApplyClick = { _, _ -> },
        onSelectDay = {},
        onBeginTimeClicked = {},
        onEndTimeClicked = {},
        onMakeHolidayClick = {}
    )
}
