/*
 * Builds the custom-range page of a period selection sheet. A tappable card shows the start and
 * end of a custom period and opens a date range picker, and a switch reveals a radio list of
 * comparison periods for that range. The period lives in a single MutableState that several places
 * read and write. Two effects keep page and parent in step: compareSync adopts a comparison chosen
 * outside as the period's selected option, and selectionSync reports the period, plus its
 * comparison while comparing is on, through onSelectionChange. The picker, the switch and the
 * radio list also report straight after changing the state.
 */
package ru.garnetix.beauty.business.common.compose.pickers.period_selection_sheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.DateRangeConstraint
import ru.garnetix.beauty.business.common.compose.DateRangePicker
import ru.garnetix.beauty.business.common.compose.SwitchView
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.createDate
import ru.garnetix.beauty.business.common.utils.toMidnight

@Composable
internal fun CustomPage(
    isActive: Boolean,
    customStart: String? = null,
    customEnd: String? = null,
    onComparisonSwitch: (Boolean) -> Unit,
    compareEnabled: Boolean,
    onSelectionChange: (MainPeriod, Period?) -> Unit,
    selectedComparison: Period?,
    periodTitle: String,
    periodForMatchTitle: String
) = PageScaffold {
    // The clock is read once per composition lifetime, so the fallback dates stay fixed across
    // recompositions.
    val now = remember { System.currentTimeMillis() }
    // With no customStart from the parent, today's date is used; remember has no keys, so a later
    // change of customStart or customEnd is not picked up here.
    val initialStart = remember { customStart ?: DateUtil.createDate(now) }
    val initialEnd   = remember { customEnd   ?: DateUtil.createDate(now) }
    // neverEqualPolicy makes every write notify readers even when the same instance is written
    // back. compareSync and comparisonContent mutate selectedComparedPeriod in place and then
    // reassign the same object, which would otherwise not recompose.
    val periodState  = remember { mutableStateOf(CustomPeriod(initialStart, initialEnd), neverEqualPolicy()) }

    // Синхронизация со стороны родителя
    LaunchedEffect(isActive, selectedComparison, periodState.value) {
        // Runs on first composition and again whenever activity, the outside comparison or the
        // held period changes.
        compareSync(isActive, selectedComparison, periodState)
    }

    // Диалог выбора дат
    val showDateRangePicker = remember { mutableStateOf(false) }

    // Пусть сравнение всегда опирается на компоненту из состояния
    val rightForSync: Period? =
        selectedComparison?.takeIf { it in periodState.value.comparedPeriods }
            ?: periodState.value.comparedPeriod

    // Сообщаем выбранный период родителю
    LaunchedEffect(isActive, compareEnabled, selectedComparison, periodState.value) {
        // Receives rightForSync from this composition. An outside comparison passes only when it
        // is among the current period's options; otherwise the period's own selected comparison is
        // used.
        selectionSync(isActive, compareEnabled, rightForSync, onSelectionChange, periodState)
    }

    //   Диапазон дат
    SectionTitle(Modifier.padding(vertical = dimensionResource(R.dimen.margin_8dp)), periodTitle)
    // Tapping anywhere on the card only sets the flag; the picker itself is composed below while
    // the flag is true.
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .rippleClickable { showDateRangePicker.value = true }
            .background(colorResource(R.color.color_card))
            .padding(horizontal = dimensionResource(R.dimen.margin_12dp), vertical = dimensionResource(R.dimen.margin_12dp)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_16dp)),
        verticalAlignment = Alignment.Top
    ) {
        Column(Modifier.weight(1f)) {
            Text(stringResource(R.string.label_start_date), color = colorResource(R.color.gray_2), style = textMedium14())
            Text(DateUtil.UI.fullDayMonth(periodState.value.start), style = textNormal16())
        }
        Column(Modifier.weight(1f)) {
            Text(stringResource(R.string.label_custom_end), color = colorResource(R.color.gray_2), style = textMedium14())
            Text(DateUtil.UI.fullDayMonth(periodState.value.end), style = textNormal16())
        }
    }
    if (showDateRangePicker.value) {
        // Stored dates are strings, so they are converted to millis and moved to midnight before
        // seeding the picker's initial range.
        val start = DateUtil.getMillis(periodState.value.start).toMidnight()
        val end = DateUtil.getMillis(periodState.value.end).toMidnight()
        DateRangePicker(
            startDateMillis = start,
            endDateMillis = end,
            onRangeCancel = { showDateRangePicker.value = false },
            onRangeSelected = { s, e ->
                if (s != null && e != null) {
                    // A fresh period is built for the new range and keeps the old comparison index
                    // where possible, clamped to the new options. For example, a previous index of
                    // 3 with two options becomes 1. With no options, the new period keeps its own
                    // default.
                    val also = CustomPeriod(s.createDate(), e.createDate()).also {
                        val keep = periodState.value.selectedComparedPeriod
                        if (it.comparedPeriods.isNotEmpty())
                            it.selectedComparedPeriod = keep.coerceIn(0, it.comparedPeriods.lastIndex)
                    }
                    // The state is replaced and reported at once, with the comparison only while
                    // comparing is enabled. The dialog closes whether or not both ends were
                    // chosen.
                    periodState.value = also
                    onSelectionChange(also, if (compareEnabled) also.comparedPeriod else null)
                }
                showDateRangePicker.value = false
            },
            DateRangeConstraint.None,
        )
    }

    //   Сравнить с периодом
    Row(
        modifier = Modifier.padding(
            bottom = dimensionResource(R.dimen.margin_8dp),
            top = dimensionResource(R.dimen.margin_8dp)
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SectionTitle(
            Modifier
                .weight(1f)
                .padding(vertical = dimensionResource(R.dimen.margin_8dp)),
            periodForMatchTitle
        )
        // compareEnabled is owned by the parent: the toggle is forwarded, and the selection is
        // reported immediately with the comparison on or dropped.
        SwitchView(
            checked = compareEnabled,
            onCheckedChange = { enabled ->
                onComparisonSwitch(enabled)
                val right = if (enabled) periodState.value.comparedPeriod else null
                onSelectionChange(periodState.value, right)
            }
        )
    }

    // The option list exists only while comparing is on, expanding and shrinking vertically.
    AnimatedVisibility(visible = compareEnabled, enter = expandVertically(), exit = shrinkVertically()) {
        comparisonContent(rightForSync, onSelectionChange, periodState)
    }
}

/**
 * A comparison chosen outside this page, when it is one of the custom period's options, becomes
 * the period's selected option.
 */
private fun compareSync(isActive: Boolean, selectedComparison: Period?, periodState: MutableState<CustomPeriod>) {
    // An inactive page, or no outside comparison, leaves the state alone.
    if (!isActive || selectedComparison == null) return
    val period = periodState.value
    val index = period.comparedPeriods.indexOf(selectedComparison)
    // An outside value that is not one of the options (index -1), or is already selected, causes
    // no write and so no extra recomposition.
    if (index >= 0 && index != period.selectedComparedPeriod) {
        period.selectedComparedPeriod = index
        periodState.value = period
    }
}

/**
 * While this page is the active one, it reports its period, and the comparison [right] only while
 * comparing is on.
 */
private fun selectionSync(
    isActive: Boolean,
    compareEnabled: Boolean,
    right: Period?,
    onSelectionChange: (MainPeriod, Period?) -> Unit,
    periodState: MutableState<CustomPeriod>,
) {
    // Only the active page reports, so hidden pages do not overwrite the parent's selection.
    if (isActive) onSelectionChange(periodState.value, if (compareEnabled) right else null)
}

/**
 * The custom period's comparison options; picking one makes it the selected option and reports it.
 */
@Composable
private fun comparisonContent(
    right: Period?,
    onSelectionChange: (MainPeriod, Period?) -> Unit,
    periodState: MutableState<CustomPeriod>,
) {
    // Reads the state, so this list recomposes on every write, including same-instance writes.
    val period = periodState.value
    RadioColumn(
        items = period.comparedPeriods,
        selectedPeriod = right ?: period.comparedPeriod,
    ) { chosen ->
        val index = period.comparedPeriods.indexOf(chosen)
        // A choice not found in the options leaves the index unchanged, yet it is still written
        // back and reported below.
        if (index >= 0) period.selectedComparedPeriod = index
        // Reassigning the same mutated object relies on neverEqualPolicy to redraw the radio
        // selection.
        periodState.value = period
        onSelectionChange(period, chosen)
    }
}
