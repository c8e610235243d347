/*
 * Shows a Material 3 date-range dialog whose starting selection, year span and selectable days all
 * come from a DateRangeConstraint. DateRangePicker computes the initial start and end through
 * initialStart and initialEnd, then builds the picker state from them, yearRange and
 * toSelectableDates. Millisecond values pass through applyDeviceTimeZone on the way into the
 * picker and through removeDeviceTimeZone on the way back to onRangeSelected. Neither callback
 * closes the dialog by itself; the caller has to stop composing it.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.addDaysToDate
import ru.garnetix.beauty.business.common.utils.applyDeviceTimeZone
import ru.garnetix.beauty.business.common.utils.removeDeviceTimeZone
import ru.garnetix.beauty.business.common.utils.toMidnight
import kotlin.math.max
import kotlin.math.min

/**
 * Диапазон дат с сеткой дней. Границы — [DateRangeConstraint].
 *
 * @param startDateMillis начало выбранного диапазона
 * @param endDateMillis конец выбранного диапазона
 */
@Composable
fun DateRangePicker(
    startDateMillis: Long,
    endDateMillis: Long,
    onRangeCancel: (() -> Unit)? = null,
    onRangeSelected: ((Long?, Long?) -> Unit)? = null,
    constraint: DateRangeConstraint = DateRangeConstraint.None
) {
    // Both bounds are clamped before the state is built, so the first selection already respects
    // the constraint and is not a day the picker would grey out.
    val minStart = constraint.initialStart(startDateMillis)
    val maxEnd = constraint.initialEnd(endDateMillis)

    // The state is remembered across recompositions, so later changes to startDateMillis,
    // endDateMillis or constraint do not reset a selection that is already showing.
    val datePickerState = rememberDateRangePickerState(
        initialSelectedStartDateMillis = minStart,
        initialSelectedEndDateMillis = maxEnd,
        yearRange = constraint.yearRange(),
        initialDisplayMode = DisplayMode.Picker,
        selectableDates = constraint.toSelectableDates()
    )

    // A back press or an outside tap routes to onRangeCancel, the same as the cancel button.
    DatePickerDialog(
        onDismissRequest = {
            onRangeCancel?.invoke()
        },
        confirmButton = {
            TextButton(
                onClick = {
                    if (datePickerState.selectedEndDateMillis != null) {
                        // This runs only once an end day is picked, so a half-finished range never
                        // reaches the caller and OK does nothing until then.
                        onRangeSelected?.invoke(
                            datePickerState.selectedStartDateMillis?.removeDeviceTimeZone(),
                            datePickerState.selectedEndDateMillis?.removeDeviceTimeZone()
                        )
                    }
                },
            ) {
                // The button stays enabled; only its colour changes, gray_5 while no end day is
                // chosen and blue afterwards, to signal whether OK will act.
                Text(
                    text = stringResource(R.string.ok),
                    color = colorResource(
                        if (datePickerState.selectedEndDateMillis == null) R.color.gray_5
                        else R.color.blue
                    ),
                    style = textMedium14()
                )
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    onRangeCancel?.invoke()
                },
            ) {
                Text(stringResource(R.string.cancel))
            }
        },
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
        colors = DatePickerDefaults.colors(containerColor = colorResource(R.color.color_card)),
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        ),
        modifier = Modifier.wrapContentHeight(),
    ) {
        // With showModeToggle false and an empty headline, the day grid is the only way to choose,
        // and weight(1f) lets it fill the dialog's remaining height.
        DateRangePicker(
            state = datePickerState,
            title = null,
            headline = {},
            showModeToggle = false,
            modifier = Modifier
                .weight(weight = 1f)
                .clip(shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                .background(color = colorResource(id = R.color.color_card)),
            colors = DatePickerDefaults.colors(
                containerColor = colorResource(id = R.color.color_card),
                titleContentColor = colorResource(R.color.color_text),
                headlineContentColor = colorResource(R.color.color_text),
                weekdayContentColor = colorResource(R.color.color_text),
                subheadContentColor = colorResource(R.color.color_text),
                yearContentColor = colorResource(R.color.color_text),
                dayContentColor = colorResource(R.color.color_text),
                disabledDayContentColor = colorResource(R.color.gray_5),
                selectedDayContentColor = colorResource(R.color.white),
                selectedDayContainerColor = colorResource(R.color.blue),
                todayContentColor = colorResource(R.color.blue),
                todayDateBorderColor = colorResource(R.color.blue),
                dayInSelectionRangeContentColor = colorResource(R.color.color_text),
                dayInSelectionRangeContainerColor = colorResource(R.color.teal_2)
            ),
        )
    }
}

/**
 * WindowFromStart keeps the library's default year range. Every other constraint shows five years,
 * from three before the current year to one after it, so a current year Y gives Y-3..Y+1.
 */
private fun DateRangeConstraint.yearRange(): IntRange = when (this) {
    is DateRangeConstraint.WindowFromStart -> DatePickerDefaults.YearRange
    else -> {
        val y = DateUtil.getYearFromDate(System.currentTimeMillis())
        IntRange(y - 3, y + 1)
    }
}

/**
 * Builds the first selected start from startDateMillis, moving it only as far as needed to satisfy
 * the constraint.
 */
private fun DateRangeConstraint.initialStart(startDateMillis: Long): Long {
    val now = System.currentTimeMillis()
    return when (this) {
        // None and WindowFromStart keep the given start and only pass it through
        // applyDeviceTimeZone.
        DateRangeConstraint.None -> startDateMillis.applyDeviceTimeZone()
        // A start later than now is pulled back to now, so a future start opens on today.
        DateRangeConstraint.PastAndToday -> min(
            startDateMillis.applyDeviceTimeZone(),
            now.applyDeviceTimeZone()
        )

        DateRangeConstraint.TodayAndFuture -> {
            // Начало не раньше «сегодня 00:00»
            val floorStart = now.toMidnight().applyDeviceTimeZone()
            max(startDateMillis.applyDeviceTimeZone(), floorStart)
        }
        DateRangeConstraint.FutureOnly -> {
            // The floor is midnight of the day after now, so any earlier start, today included, is
            // raised to tomorrow.
            val tomorrowMidnightUtc = now.addDaysToDate(1).toMidnight()
            val floorStart = tomorrowMidnightUtc.applyDeviceTimeZone()
            max(startDateMillis.applyDeviceTimeZone(), floorStart)
        }
        is DateRangeConstraint.WindowFromStart -> startDateMillis.applyDeviceTimeZone()
    }
}

/**
 * Builds the first selected end so that it stays inside the constraint and, after clamping, is not
 * before the start.
 */
private fun DateRangeConstraint.initialEnd(endDateMillis: Long): Long {
    val now = System.currentTimeMillis()
    return when (this) {
        // PastAndToday caps the end; TodayAndFuture and FutureOnly raise it to the same floor as
        // the start, so a raised start never passes the end.
        DateRangeConstraint.TodayAndFuture, DateRangeConstraint.FutureOnly -> initialStart(endDateMillis)
        // Just like the start, an end after now is capped at now; if both inputs lie in the
        // future, start and end collapse onto the same moment.
        DateRangeConstraint.PastAndToday -> min(
            endDateMillis.applyDeviceTimeZone(),
            now.applyDeviceTimeZone()
        )

        else -> endDateMillis.applyDeviceTimeZone()
    }
}

/**
 * Each constraint maps to a SelectableDates rule that disables days in the grid. WindowFromStart
 * gets a new WindowSelectableDates built from its own start and day count, while None allows every
 * date.
 */
private fun DateRangeConstraint.toSelectableDates(): SelectableDates = when (this) {
    DateRangeConstraint.None -> DatePickerDefaults.AllDates
    DateRangeConstraint.PastAndToday -> PastAndTodaySelectableDates
    DateRangeConstraint.TodayAndFuture -> TodayAndFutureSelectableDates
    DateRangeConstraint.FutureOnly -> FutureOnlySelectableDates
    is DateRangeConstraint.WindowFromStart -> WindowSelectableDates(startDateMillis, days)
}
