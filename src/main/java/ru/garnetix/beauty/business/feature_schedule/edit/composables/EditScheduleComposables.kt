/*
 * Renders the schedule-editing screen: two tappable cards at the top open the weekday and scheme
 * bottom sheets, and a footer shows prompt text, an add button and an illustration that depends on
 * whether any workers exist. The screen holds only which sheets are visible, in local remembered
 * flags; all data is read from EditScheduleState and every edit leaves through the callbacks.
 * Scheme editing chains sheets: the scheme sheet leads to the range sheet or to the custom scheme
 * sheet, and the custom sheet then opens the range sheet. A date range picker, shown when
 * state.showPicker is set, edits the scheme range while the range sheet is open and the weekday
 * range otherwise.
 */
package ru.garnetix.beauty.business.feature_schedule.edit.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.akexorcist.snaptimepicker.TimeValue
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.compose.DateRangePicker
import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.compose.SmallActionButton
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.feature_schedule.R
import ru.garnetix.beauty.business.feature_schedule.edit.mvi.EditScheduleState
import ru.garnetix.beauty.business.feature_schedule.edit.mvi.SchemeState
import ru.garnetix.beauty.business.feature_schedule.edit.mvi.WeekdayState
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState

/**
 * Nullable callbacks are optional and are only ever called with ?.invoke, so leaving one null
 * makes that action do nothing; the four non-null ones are passed straight into sheets that need
 * them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditSchedule(
    state: EditScheduleState,
    onAddWorker: (() -> Unit)? = null,
    onWorkerClicked: ((DayScheduleState) -> Unit)? = null,
    onDayClicked: ((Day, Int) -> Unit)? = null,
    onTimeReady: (DayScheduleState) -> Unit,
    onWeekdayTimeClicked: (TimeValue, String) -> Unit,
    onSchemeTimeClicked: (TimeValue, String) -> Unit,
    onWeekdayEnabledChanged: ((Boolean) -> Unit)? = null,
    onSchemeCleared: (() -> Unit)? = null,
    onWeekdayRangeChanged: ((Long, Long) -> Unit)? = null,
    onSchemeRangeChanged: ((Long, Long) -> Unit)? = null,
    onWeekdayStateChanged: ((WeekdayState) -> Unit)? = null,
    onSchemeDayChanged: ((Int, Boolean) -> Unit)? = null,
    onSchemeFlagChanged: ((Boolean, Boolean) -> Unit)? = null,
    onSchemeStateChanged: ((SchemeState) -> Unit)? = null,
) {
    // Needed because sheetState.hide() is a suspend call; each dismiss launches here so it can
    // await the hide animation before clearing its flag.
    val coroutineScope = rememberCoroutineScope()

    // Each flag decides whether its sheet is in the composition at all; remember keeps them across
    // recomposition only, so they reset to false if this composable leaves the composition.
    var weekdaySheetShown by remember { mutableStateOf(false) }
    var schemesSheetShown by remember { mutableStateOf(false) }
    var rangeSheetShown by remember { mutableStateOf(false) }
    var customSchemeSheetShown by remember { mutableStateOf(false) }

    // skipPartiallyExpanded = true makes every sheet open straight to full height instead of
    // stopping at a half-expanded state.
    val weekdaySheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val schemesSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val rangeSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val customSchemeSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // SpaceBetween pins the cards column to the top and the footer row to the bottom, and the
    // navigation bar insets keep the footer above the system bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(WindowInsets.navigationBars.asPaddingValues()),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            modifier = Modifier
        ) {
            // Tapping the card only sets the flag; clipping before rippleClickable keeps the
            // ripple inside the rounded corners.
            DefaultCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(R.dimen.margin_24dp),
                        start = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp)
                    )
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .rippleClickable(
                        onClick = { weekdaySheetShown = true }
                    ),
                false
            ) {
                // Both card contents take no state, so the cards look the same whatever is in
                // EditScheduleState.
                WeekdayContent(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(dimensionResource(R.dimen.margin_16dp))
                )
            }

            DefaultCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(R.dimen.margin_24dp),
                        start = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp)
                    )
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .rippleClickable(
                        onClick = { schemesSheetShown = true }
                    ),
                false
            ) {
                SchemesContent(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(dimensionResource(R.dimen.margin_16dp))
                )
            }
        }

        // Weights 1.3 and 1 split the row width, so the text column gets 1.3 / 2.3, about 57%, and
        // the image about 43%.
        Row(
            modifier = Modifier
                .padding(vertical = dimensionResource(R.dimen.margin_8dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .weight(1.3f)
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    stringResource(R.string.edit_schedule_descr_1),
                    style = textMedium18()
                )

                Text(
                    stringResource(R.string.edit_schedule_descr_2),
                    style = textNormal14().copy(
                        color = colorResource(R.color.gray_2)
                    ),
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp))
                )

                // With onAddWorker null the button still shows and ripples but the tap has no
                // effect.
                SmallActionButton(
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_16dp)),
                    onClick = { onAddWorker?.invoke() },
                    text = stringResource(R.string.select_days)
                )
            }

            // For example, an empty workers list shows schedule_example, and one or more workers
            // shows schedule_pick.
            Image(
                painter = painterResource(
                    if (state.workers.size > 0)
                        R.drawable.schedule_pick
                    else
                        R.drawable.schedule_example
                ),
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = dimensionResource(R.dimen.margin_16dp)),
                contentScale = ContentScale.Fit
            )
        }
    }

    // onWeekdayEnabledChanged is handed over as onShowPickerClicked, so the weekday sheet reports
    // its toggle through that callback.
    if (weekdaySheetShown) {
        WeekDayBottomSheet(
            state = state.weekdayState,
            onSettingsClicked = onWorkerClicked,
            onItemClicked = onDayClicked,
            onTimeReady = onTimeReady,
            onTimeClicked = onWeekdayTimeClicked,
            onShowPickerClicked = onWeekdayEnabledChanged,
            sheetState = weekdaySheetState,
            onDismiss = {
                coroutineScope.launch {
                    // The flag is cleared only after hide() returns, so the sheet stays composed
                    // long enough to play its closing animation.
                    weekdaySheetState.hide()
                    weekdaySheetShown = false
                }
            },
            onWeekdayReady = onWeekdayStateChanged
        )
    }

    if (schemesSheetShown) {
        SchemesBottomSheet(
            state = state.schemeState,
            sheetState = schemesSheetState,
            onDismiss = {
                coroutineScope.launch {
                    schemesSheetState.hide()
                    schemesSheetShown = false
                }
            },
            onSchemeClicked = onSchemeDayChanged,
            onSchemeReady = {
                // A chosen preset scheme goes on to the range sheet, otherwise the custom scheme sheet opens
                if (state.schemeState.selectedScheme >= 0 && !state.schemeState.custom) {
                    // schemesSheetShown is not cleared, so the next sheet opens on top of the
                    // still-open scheme sheet. For example, selectedScheme 2 with custom false
                    // opens the range sheet, while -1 or custom true opens the custom sheet.
                    rangeSheetShown = true
                } else {
                    customSchemeSheetShown = true
                }
            }
        )
    }

    if (rangeSheetShown) {
        // Arguments are positional: scheme state, the dismiss lambda, the weekday enabled
        // callback, the scheme time callback, the sheet state, then the scheme state callback.
        RangeBottomSheet(
            state.schemeState,
            {
                // Same hide-then-clear order as the other sheets.
                coroutineScope.launch {
                    rangeSheetState.hide()
                    rangeSheetShown = false
                }
            },
            onWeekdayEnabledChanged,
            onSchemeTimeClicked,
            rangeSheetState,
            onSchemeStateChanged
        )
    }

    if (customSchemeSheetShown) {
        // onChangeValue receives two booleans from the sheet and forwards them untouched to
        // onSchemeFlagChanged.
        CustomSchemeBottomSheet(
            state = state.schemeState,
            onDismiss = {
                coroutineScope.launch {
                    customSchemeSheetState.hide()
                    customSchemeSheetShown = false
                }
            },
            sheetState = customSchemeSheetState,
            onChangeValue = onSchemeFlagChanged,
            onCustomSchemeReady = {
                rangeSheetShown = true
                coroutineScope.launch {
                    customSchemeSheetState.hide()
                    customSchemeSheetShown = false
                }
            }
        )
    }

    // Visibility comes from state rather than a local flag, and rangeSheetShown picks the target.
    // For example, with the range sheet open the picker starts from schemeState dates and reports
    // to onSchemeRangeChanged; otherwise it uses weekdayState dates and onWeekdayRangeChanged.
    if (state.showPicker) {
        DateRangePicker(
            startDateMillis = if (rangeSheetShown) state.schemeState.startDate else state.weekdayState.startDate,
            endDateMillis = if (rangeSheetShown) state.schemeState.endDate else state.weekdayState.endDate,
            onRangeCancel = onSchemeCleared,
            onRangeSelected = { start, end ->
                (if (rangeSheetShown) onSchemeRangeChanged else onWeekdayRangeChanged)?.invoke(start ?: System.currentTimeMillis(), end ?: System.currentTimeMillis())
            }
        )
    }
}
