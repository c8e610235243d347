/*
 * Draws a worker's schedule as a vertical list of month calendars, with an optional warning banner
 * above it and a bottom bar for the selected days below it. It also manages three modal sheets:
 * one to configure the day schedule, one to confirm removal and one for information. All data
 * comes from WorkerScheduleState, and every tap is passed back through callbacks that carry month,
 * week and day indices. Each month records its y position on its first layout; the current month's
 * position is then used to scroll to it once month data appears. After a scroll in the current
 * year ends, the scroll offset is reported back.
 */
package ru.garnetix.beauty.business.feature_schedule.worker.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.akexorcist.snaptimepicker.TimeValue
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.compose.AutoSizeText
import ru.garnetix.beauty.business.common.compose.CanvasText
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.feature_schedule.R
import ru.garnetix.beauty.business.feature_schedule.common.BottomBar
import ru.garnetix.beauty.business.feature_schedule.common.DayBottomSheet
import ru.garnetix.beauty.business.feature_schedule.common.InfoBottomSheet
import ru.garnetix.beauty.business.feature_schedule.common.RemoveAlert
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

/**
 * Stateless apart from the remembered sheet flags. The day and removal sheets open and close
 * through local flags. The info sheet follows state.showInfoBottomSheet and is closed through
 * hideInfoBottomSheet. The callbacks with a null default are called with ?.invoke, so leaving one
 * out simply ignores that tap.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun WorkerSchedule(
    state: WorkerScheduleState,
    project: Project,
    scrollState: ScrollState,
    onClickSettings: () -> Unit,
    onMonthClick: ((Int) -> Unit)? = null,
    onWeekDayClick: ((Int, Int) -> Unit)? = null,
    onDayClick: ((Int, Int, Int) -> Unit)? = null,
    onAddClick: (() -> Unit)? = null,
    onDeleteClick: (() -> Unit)? = null,
    onReady: (DayScheduleState) -> Unit,
    onTimeClicked: (TimeValue, String) -> Unit,
    onMonthSelected: ((Int) -> Unit)? = null,
    hideInfoBottomSheet: () -> Unit,
    doNotShowBottomSheet: () -> Unit,
    showBottomSheetInfo: () -> Unit
) {
    // Hiding a sheet is a suspend call, so the dismiss handlers launch in this scope. This lets
    // each sheet finish its hide animation before its flag removes it from composition.
    val coroutineScope = rememberCoroutineScope()
    // Set to true only by the configure action of the bottom bar. Cleared only after
    // daySheetState.hide() has completed.
    val daySheetVisible = remember { mutableStateOf(false) }
    val daySheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    var infoSheetVisible by remember { mutableStateOf(false) }
    val infoSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Overwritten from state on every recomposition, so the remembered value never outlives the
    // state. Closing the info sheet must therefore go through hideInfoBottomSheet, because setting
    // this variable locally would be undone on the next pass.
    infoSheetVisible = state.showInfoBottomSheet

    // Controls whether RemoveAlert is shown. The remove button of the bottom bar sets it, and
    // dismissing the alert clears it after the hide animation.
    val bottomBarSheetVisible = remember { mutableStateOf(false) }
    val bottomBarSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    var isMonth by remember { mutableStateOf(false) }
    // Turns from false to true when month data first becomes non-empty. That change restarts the
    // LaunchedEffect below, so the automatic scroll to the current month runs once per arrival of
    // data rather than on every recomposition.
    isMonth = state.monthsData.months.isNotEmpty()

    // The effect exists only while a scroll is running in the current year. When the scroll stops,
    // the condition becomes false and the effect leaves composition. Its onDispose then reports
    // scrollState.value, the final pixel offset, to onMonthSelected. A scroll in any other year
    // reports nothing.
    if (state.currentYear == state.nowYear && scrollState.isScrollInProgress) {
        DisposableEffect(key1 = Unit) {
            onDispose {
                onMonthSelected?.invoke(scrollState.value)
            }
        }
    }
    LaunchedEffect(key1 = isMonth) {
        if (state.monthsData.months.isNotEmpty()) {
            // currentMonth is 1-based: a currentMonth of 3 reads months[2]. It must lie within
            // 1..months.size, otherwise the list lookup throws. The y value used here is the one
            // stored by onGloballyPositioned further down.
            val monthPos = state.monthsData.months[state.currentMonth - 1].y
            scrollState.scrollTo(monthPos)
        }
    }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The banner appears only when fewer than 7 days remain, the role id is neither "3" nor
        // "5", and the project allows adding or editing the schedule. AnimatedVisibility animates
        // it in and out as these values change.
        AnimatedVisibility(
            visible = state.daysBeforeLastWorkingDay < 7 && project.roleId != "3"
                    && project.roleId != "5" && project.canAddEditSchedule()
        ) {
            // The first matching branch wins. For example, 4 gives yellow, 1 gives orange, and 0
            // or -3 gives red. The else branch catches values above 7, which the visibility
            // condition above already hides.
            val color = when {
                state.daysBeforeLastWorkingDay in 2..7 -> {
                    colorResource(id = R.color.yellow)
                }
                state.daysBeforeLastWorkingDay == 1 -> {
                    colorResource(id = R.color.orange)
                }
                state.daysBeforeLastWorkingDay < 1 -> {
                    colorResource(id = R.color.red)
                }
                else -> {
                    colorResource(id = R.color.red)
                }
            }
            // The whole banner is one tap target that opens the info sheet. The white layer under
            // the gradient is what shows through the 0.85-alpha end of the gradient.
            Box(modifier = Modifier
                .rippleClickable { showBottomSheetInfo() }
                .background(colorResource(id = R.color.white))) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(color, color.copy(alpha = 0.85f))
                            )
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_8dp)
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_info_white_20dp_x_20dp),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(
                                    dimensionResource(id = R.dimen.margin_4dp),
                                    0.dp
                                )
                                .size(dimensionResource(id = R.dimen.margin_16dp)),
                            tint = colorResource(id = R.color.white)
                        )
                        // A negative count means the last working day has already passed, so the
                        // expired text is shown. A count from 0 to 6 gets the about-to-expire
                        // text.
                        Text(
                            text = stringResource(
                                id = if (state.daysBeforeLastWorkingDay < 0) {
                                    R.string.work_schedule_has_expired_notification
                                } else {
                                    R.string.work_schedule_to_expire }
                            ),
                            style = textNormal14().copy(
                                color = colorResource(id = R.color.white)
                            )
                        )
                    }
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_right_9dp_x_16dp),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(
                                end = dimensionResource(id = R.dimen.margin_12dp)
                            )
                            .size(dimensionResource(id = R.dimen.margin_12dp)),
                        tint = colorResource(id = R.color.white)
                    )
                }
            }
        }
        // weight(1f) gives the scrolling calendar all the height left after the banner and the
        // bottom bar. That is why the bottom bar stays pinned below it.
        val scrollModifier = Modifier
            .weight(1f)
            .verticalScroll(scrollState)
        // With online-booking setup active, navigation-bar insets are added as padding. The same
        // rule is applied to the bottom bar, so neither one is drawn under the system navigation
        // bar.
        val tmpModifier = if (state.setupOnlineBooking) {
            scrollModifier.then(Modifier.padding(WindowInsets.navigationBars.asPaddingValues()))
        } else {
            scrollModifier
        }

        Column(
            modifier = tmpModifier,
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // Iterates by index because every click callback identifies the month by its position,
            // mIndex, in monthsData.months.
            for (mIndex in 0 until state.monthsData.months.size) {
                val month = state.monthsData.months[mIndex]
                // -Month div--------------------------------------------------------------------------------------------------
                Column(
                    modifier = Modifier
                        .padding(
                            dimensionResource(id = R.dimen.margin_4dp),
                            0.dp,
                            dimensionResource(id = R.dimen.margin_8dp),
                            dimensionResource(id = R.dimen.margin_8dp),
                        )
                        .onGloballyPositioned {
                            // A y of 0 marks a month that has not been measured yet. Only that
                            // first measurement is stored on the month object, so later layouts,
                            // whose root position changes as the list scrolls, leave it untouched.
                            // The LaunchedEffect above uses this value as its scroll target.
                            if (month.y == 0) {
                                val position = it.positionInRoot()
                                month.y = position.y.toInt()
                            }
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // -Month label-------------------------------------------------------------------------------------------
                    Row(
                        modifier = Modifier.padding(
                            vertical = dimensionResource(id = R.dimen.margin_8dp)
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null name becomes an empty label, which leaves a very small tap target
                        // for the month-click check below.
                        Text(
                            text = month.name ?: "",
                            modifier = Modifier
                                .padding(start = dimensionResource(id = R.dimen.margin_4dp))
                                .rippleClickable {
                                    // Tapping a month label needs full journal edit permission, or
                                    // self edit permission on the user's own schedule.
                                    // It reports the month's position in the list.
                                    if (state.scheduleAccess?.canEditSelfJournal() == true
                                        && state.workerId == state.projectWorkerId
                                        || state.scheduleAccess?.canEditAllJournal() == true
                                    ) {
                                        onMonthClick?.invoke(mIndex)
                                    }
                                },
                            style = textMedium16()
                        )
                        // Weight 1 pushes the busy summary to the right edge of the label row,
                        // next to the month name.
                        Text(
                            text = month.busyString(),
                            modifier = Modifier.weight(1f),
                            style = textNormal12().copy(
                                color = colorResource(id = R.color.gray_2)
                            ),
                            textAlign = TextAlign.End
                        )
                    }
                    // -Weekdays---------------------------------------------------------------------------------------------
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        // Header row with one cell per entry of month.week. A selected cell turns
                        // blue, and a tap reports the month index and the column index.
                        for (wIndex in 0 until month.week.size) {
                            val day = month.week[wIndex]
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(start = dimensionResource(id = R.dimen.margin_4dp))
                                    .clip(
                                        RoundedCornerShape(
                                            dimensionResource(id = R.dimen.card_corner_radius_8dp)
                                        )
                                    )
                                    .background(
                                        colorResource(id = if (day.selected) R.color.blue else R.color.color_card),
                                        RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_8dp))
                                    )
                                    .rippleClickable {
                                        // Because && binds tighter than ||, the inner test reads
                                        // (self access and own schedule) or full access. It is
                                        // stricter than the outer test, so the inner test alone
                                        // decides whether the callback fires.
                                        if (state.scheduleAccess?.canEditAllJournal() == true
                                            || state.scheduleAccess?.canEditSelfJournal() == true
                                        ) {
                                            // Only own schedule may be edited without full journal access
                                            if (state.scheduleAccess?.canEditSelfJournal() == true
                                                && state.workerId == state.projectWorkerId
                                                || state.scheduleAccess?.canEditAllJournal() == true
                                            ) {
                                                onWeekDayClick?.invoke(mIndex, wIndex)
                                            }
                                        }
                                    }
                            ) {
                                CanvasText(
                                    Modifier
                                        .align(Alignment.Center)
                                        .padding(vertical = dimensionResource(id = R.dimen.margin_12dp)),
                                    day.name ?: "",
                                    textNormal12(),
                                    colorResource(
                                        id = if (day.selected) R.color.white else {
                                            // Text color priority: selected cells use white,
                                            // unselected weekend cells use red, and all others use
                                            // the normal text color.
                                            if (day.weekend) R.color.red else R.color.color_text
                                        }
                                    )
                                )
                            }
                        }
                    }
                    // -Days--------------------------------------------------------------------------------------------------
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        // days is laid out in whole weeks of seven. For example, 35 entries give 5
                        // rows and 42 give 6. Integer division drops any entries beyond the last
                        // full week.
                        val weeksCount = month.days.size / 7
                        for (weekIndex in 0 until weeksCount) {
                            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                                for (dayIndex in 0..6) {
                                    // Converts the grid cell to a flat position in days: week row
                                    // 2, column 3 gives 2*7+3 = 17.
                                    val index = weekIndex * 7 + dayIndex
                                    val day = month.days[index]
                                    // Cells that belong to a neighbouring month are drawn as empty
                                    // spacers of the same weight and height, so the seven columns
                                    // stay aligned.
                                    if (day.currentMonth) {
                                        Box(
                                            modifier = Modifier
                                                .weight(1f)
                                                .padding(
                                                    start = dimensionResource(id = R.dimen.margin_4dp),
                                                    top = dimensionResource(id = R.dimen.margin_4dp)
                                                )
                                                .height(70.dp)
                                                .clip(
                                                    RoundedCornerShape(
                                                        dimensionResource(
                                                            id = R.dimen.card_corner_radius_8dp
                                                        )
                                                    )
                                                )
                                                .background(colorResource(id = day.backgroundColorId))
                                                .rippleClickable {
                                                    if (state.scheduleAccess?.canEditAllJournal() == true
                                                        || state.scheduleAccess?.canEditSelfJournal() == true
                                                    ) {
                                                        // Only own schedule may be edited without full journal access
                                                        if (state.scheduleAccess?.canEditSelfJournal() == true
                                                            && state.workerId == state.projectWorkerId
                                                            || state.scheduleAccess?.canEditAllJournal() == true
                                                        ) {
                                                            // Passes the month index, the week row and the flat
                                                            // index into days, not the column within the week.
                                                            onDayClick?.invoke(mIndex, weekIndex, index)
                                                        }
                                                    }
                                                }
                                        ) {
                                            // Today's number is drawn in an 18dp circle. Its
                                            // colors swap when the day is selected, so it stays
                                            // visible against the blue selected background.
                                            if (day.today) {
                                                Box(
                                                    modifier = Modifier
                                                        .padding(
                                                            start = dimensionResource(id = R.dimen.margin_4dp),
                                                            top = dimensionResource(id = R.dimen.margin_2dp)
                                                        )
                                                        .size(18.dp)
                                                        .background(
                                                            colorResource(
                                                                id = if (day.selected) R.color.white else R.color.blue
                                                            ), CircleShape
                                                        ), contentAlignment = Alignment.Center
                                                ) {
                                                    Text(
                                                        text = day.dayNumber,
                                                        color = colorResource(
                                                            id = if (day.selected) R.color.blue else R.color.white
                                                        ),
                                                        style = textNormal12()
                                                    )
                                                }
                                            } else {
                                                CanvasText(
                                                    Modifier.padding(
                                                        start = dimensionResource(id = R.dimen.margin_4dp),
                                                        top = dimensionResource(id = R.dimen.margin_4dp)
                                                    ),
                                                    day.dayNumber,
                                                    textNormal12(),
                                                    colorResource(
                                                        id = if (day.selected) R.color.white else R.color.color_text
                                                    )
                                                )
                                            }
                                            // The time text sits 32dp down, below the day number.
                                            // It is limited to two lines and auto-sized to fit the
                                            // 70dp cell. A null timeString shows as empty.
                                            if (!day.schedule.isEmpty) {
                                                AutoSizeText(
                                                    text = day.timeString ?: "",
                                                    modifier = Modifier.padding(
                                                        start = dimensionResource(id = R.dimen.margin_4dp),
                                                        top = dimensionResource(id = R.dimen.margin_32dp),
                                                        end = dimensionResource(id = R.dimen.margin_4dp)
                                                    ),
                                                    color = colorResource(
                                                        id = if (day.selected) R.color.white else R.color.color_text
                                                    ),
                                                    fontSize = textSizeResource(R.dimen.text_size_10sp),
                                                    fontWeight = FontWeight.Normal,
                                                    fontFamily = googleSansFamily,
                                                    maxLines = 2
                                                )
                                            }
                                            // An orange dot in the top-right corner marks days
                                            // whose schedule has entries, whether or not time text
                                            // is also shown.
                                            if (day.schedule.hasEntries) {
                                                Box(
                                                    modifier = Modifier
                                                        .align(Alignment.TopEnd)
                                                        .padding(dimensionResource(id = R.dimen.margin_4dp))
                                                        .size(dimensionResource(id = R.dimen.margin_8dp))
                                                        .background(
                                                            colorResource(R.color.orange),
                                                            CircleShape
                                                        )
                                                )
                                            }
                                        }
                                    } else {
                                        // Placeholder with the same weight and 70dp height as a
                                        // real day cell, so rows that begin or end outside the
                                        // month keep their width.
                                        Spacer(
                                            modifier = Modifier
                                                .weight(1f)
                                                .height(70.dp)
                                                .padding(
                                                    top = dimensionResource(id = R.dimen.margin_4dp),
                                                    end = if (index < weeksCount - 1) {
                                                        dimensionResource(id = R.dimen.margin_4dp)
                                                    } else {
                                                        0.dp
                                                    }
                                                )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        val bottomBarModifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
        // The bar is shown while any day in monthsData is selected. Its cancel action calls
        // onAddClick, and its remove action opens the confirmation alert instead of deleting at
        // once.
        BottomBar(
            modifier = if (state.setupOnlineBooking) {
                bottomBarModifier.then(Modifier.padding(WindowInsets.navigationBars.asPaddingValues()))
            } else {
                bottomBarModifier
            },
            visible = state.monthsData.smthSelected(),
            onCancel = onAddClick,
            onRemoveClicked = {
                bottomBarSheetVisible.value = true
            },
            onConfigureClicked = {
                val selected = state.monthsData.extractSelected()
                val schedule = selected.getOrNull(0)?.schedule
                // Prefill the sheet only when all selected days share the same schedule
                var sameSchedule = true
                for (day in selected) {
                    // A day breaks the match if any of its four times differs from the first
                    // selected day, or if its start is null. So a single day without a start time
                    // stops the prefill for the whole selection.
                    if (!(day.schedule.start == schedule?.start
                                && day.schedule.end == schedule?.end
                                && day.schedule.startBreak == schedule?.startBreak
                                && day.schedule.endBreak == schedule?.endBreak
                                && day.schedule.start != null)
                    ) {
                        sameSchedule = false
                    }
                }
                if (sameSchedule) {
                    // Missing times fall back to 9:00–18:00 with a 12:00–13:00 break. For example,
                    // an empty selection keeps sameSchedule true with a null schedule, which gives
                    // all four defaults with the break turned off.
                    val start = schedule?.start?.let { with(Dates) { it.toTimeValue() } } ?: TimeValue(9, 0)
                    val end = schedule?.end?.let { with(Dates) { it.toTimeValue() } } ?: TimeValue(18, 0)
                    // The break is turned on only when the shared schedule has a break start. The
                    // break end is not checked for this.
                    val hasBreak = schedule?.startBreak != null
                    val startBreak = schedule?.startBreak?.let { with(Dates) { it.toTimeValue() } } ?: TimeValue(12, 0)
                    val endBreak = schedule?.endBreak?.let { with(Dates) { it.toTimeValue() } } ?: TimeValue(13, 0)
                    // Replaces the sheet's state before it opens. When the selected days differ,
                    // the previous daySchedule is kept and the sheet opens with those values.
                    state.daySchedule = DayScheduleState(start, end, startBreak, endBreak, breakEnabled = hasBreak)
                }
                daySheetVisible.value = true
            }
        )
    }
    if (daySheetVisible.value) {
        // Set again on every recomposition while the sheet is shown. This includes the case above
        // where the previous daySchedule is reused.
        state.daySchedule.enabled = true
        DayBottomSheet(
            screenState = state.daySchedule,
            sheetState = daySheetState,
            onDismiss = {
                coroutineScope.launch {
                    // Awaits the hide animation before clearing the flag. Clearing the flag first
                    // would remove the sheet from composition in the middle of the animation.
                    daySheetState.hide()
                    daySheetVisible.value = false
                }
            },
            onReady = onReady,
            onTimeClicked = onTimeClicked
        )
    }
    if (bottomBarSheetVisible.value) {
        // Confirming calls onDeleteClick. This handler does not clear bottomBarSheetVisible, so
        // the alert closes only through onDismiss.
        RemoveAlert(
            sheetState = bottomBarSheetState,
            onDismiss = {
                coroutineScope.launch {
                    bottomBarSheetState.hide()
                    bottomBarSheetVisible.value = false
                }
            },
            onDelete = { onDeleteClick?.invoke() }
        )
    }
    if (infoSheetVisible) {
        InfoBottomSheet(
            sheetState = infoSheetState,
            onDismiss = {
                coroutineScope.launch {
                    // Hides the sheet, then tells the owner to clear showInfoBottomSheet. That
                    // flag is what keeps infoSheetVisible true on the next recomposition.
                    infoSheetState.hide()
                    hideInfoBottomSheet()
                }
            },
            onReady = {
                onClickSettings()
                coroutineScope.launch {
                    // Settings are opened first, then the sheet is hidden and the flag is cleared
                    // in the same way as on dismiss.
                    infoSheetState.hide()
                    hideInfoBottomSheet()
                }
            },
            doNotShow = { doNotShowBottomSheet() }
        )
    }
}
