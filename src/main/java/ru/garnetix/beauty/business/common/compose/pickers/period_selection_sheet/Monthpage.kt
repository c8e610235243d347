/*
 * Month-range page of the period selection sheet. It shows three fixed options (last 30 days,
 * current month, past month) as a radio column, a comparison switch, and a second radio column of
 * comparison periods. Each option lives in its own remembered SelectablePeriod state, and exactly
 * one of them is flagged selected. Effects copy the parent's selectedMain into these flags, then
 * push the local choice back through onSelectionChange when the page becomes active or comparison
 * is toggled. User taps update the flags first and then report the chosen main period, plus its
 * comparedPeriod when comparison is on.
 */
package ru.garnetix.beauty.business.common.compose.pickers.period_selection_sheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import java.util.Calendar

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.SwitchView
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Last30DaysPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.PastMonthPeriod

@Composable
fun MonthPage(
    selectedMain: MainPeriod,
    selectedComparison: Period?,
    onComparisonSwitch: (Boolean) -> Unit,
    compareEnabled: Boolean,
    onSelectionChange: (MainPeriod, Period?) -> Unit,
    isActive: Boolean,
    periodTitle: String,
    periodForMatchTitle: String
) {
    PageScaffold {
        // Each period is built from the clock at the moment the page first composes. Because
        // remember keeps the same instances across recompositions, their dates stay fixed while
        // the page remains composed.
        val lastThirtyDaysPeriod = remember { Last30DaysPeriod(Calendar.getInstance()) }
        val currentMonthPeriod = remember { CurrentMonthPeriod(Calendar.getInstance()) }
        val pastMonthPeriod = remember { PastMonthPeriod(Calendar.getInstance()) }

        // neverEqualPolicy makes every assignment notify readers, even when copy produces a value
        // equal to the old one. Initially only the 30-day option is flagged, which gives the
        // single-selection rule its starting point.
        var selectableLastThirtyDaysPeriod by remember {
            mutableStateOf(SelectablePeriod(lastThirtyDaysPeriod, isSelected = true), neverEqualPolicy())
        }
        var selectableCurrentMonthPeriod by remember {
            mutableStateOf(SelectablePeriod(currentMonthPeriod, isSelected = false), neverEqualPolicy())
        }
        var selectablePastMonthPeriod by remember {
            mutableStateOf(SelectablePeriod(pastMonthPeriod, isSelected = false), neverEqualPolicy())
        }

        // This runs on first composition and whenever selectedMain changes. Matching is by
        // subtype, so a fresh instance of the same subtype still selects its slot. Any other
        // subtype leaves the flags as they were.
        LaunchedEffect(selectedMain) {
            when (selectedMain) {
                is Last30DaysPeriod -> {
                    selectableLastThirtyDaysPeriod = selectableLastThirtyDaysPeriod.copy(isSelected = true)
                    selectableCurrentMonthPeriod = selectableCurrentMonthPeriod.copy(isSelected = false)
                    selectablePastMonthPeriod = selectablePastMonthPeriod.copy(isSelected = false)
                }
                is CurrentMonthPeriod -> {
                    selectableLastThirtyDaysPeriod = selectableLastThirtyDaysPeriod.copy(isSelected = false)
                    selectableCurrentMonthPeriod = selectableCurrentMonthPeriod.copy(isSelected = true)
                    selectablePastMonthPeriod = selectablePastMonthPeriod.copy(isSelected = false)

                }
                is PastMonthPeriod -> {
                    selectableLastThirtyDaysPeriod = selectableLastThirtyDaysPeriod.copy(isSelected = false)
                    selectableCurrentMonthPeriod = selectableCurrentMonthPeriod.copy(isSelected = false)
                    selectablePastMonthPeriod = selectablePastMonthPeriod.copy(isSelected = true)
                }
                else -> Unit
            }
        }

        // Keeps the matching option in sync with the main period that carries the chosen comparison
        LaunchedEffect(selectedMain, selectedComparison) {
            // When the comparison is null, the locally remembered period instance is kept
            // unchanged. Only a non-null comparison swaps in the parent's instance.
            if (selectedComparison != null) {
                when (selectedMain) {
                    is Last30DaysPeriod -> {
                        selectableLastThirtyDaysPeriod = selectableLastThirtyDaysPeriod.copy(mainPeriod = selectedMain)
                    }
                    is CurrentMonthPeriod -> {
                        selectableCurrentMonthPeriod = selectableCurrentMonthPeriod.copy(mainPeriod = selectedMain)
                    }
                    is PastMonthPeriod -> {
                        selectablePastMonthPeriod = selectablePastMonthPeriod.copy(mainPeriod = selectedMain)
                    }
                    else -> Unit
                }
            }
        }

        // This re-reports the current local choice whenever the page becomes active or the
        // comparison switch changes. An inactive page reports nothing, so only the visible page
        // drives the parent's selection.
        LaunchedEffect(isActive, compareEnabled) {
            if (isActive && compareEnabled) {
                when {
                    // The when blocks are checked in list order and the first selected flag wins.
                    // Because of the single-selection rule, only one branch can fire.
                    selectableLastThirtyDaysPeriod.isSelected -> onSelectionChange(
                        selectableLastThirtyDaysPeriod.mainPeriod,
                        selectableLastThirtyDaysPeriod.mainPeriod.comparedPeriod
                    )
                    selectableCurrentMonthPeriod.isSelected -> onSelectionChange(
                        selectableCurrentMonthPeriod.mainPeriod,
                        selectableCurrentMonthPeriod.mainPeriod.comparedPeriod
                    )
                    selectablePastMonthPeriod.isSelected -> onSelectionChange(
                        selectablePastMonthPeriod.mainPeriod,
                        selectablePastMonthPeriod.mainPeriod.comparedPeriod
                    )
                }
            } else if (isActive) {
                // With comparison off, the main period is reported with a null comparison.
                when {
                    selectableLastThirtyDaysPeriod.isSelected -> onSelectionChange(selectableLastThirtyDaysPeriod.mainPeriod, null)
                    selectableCurrentMonthPeriod.isSelected -> onSelectionChange(selectableCurrentMonthPeriod.mainPeriod, null)
                    selectablePastMonthPeriod.isSelected -> onSelectionChange(selectablePastMonthPeriod.mainPeriod, null)
                }
            }
        }

        SectionTitle(
            modifier = Modifier
                .padding(
                    vertical = dimensionResource(R.dimen.margin_8dp)
                ),
            periodTitle
        )

        // The order of this list sets the display order of the options: 30 days, current month,
        // past month.
        val periodTypes = listOf(
            selectableLastThirtyDaysPeriod.mainPeriod,
            selectableCurrentMonthPeriod.mainPeriod,
            selectablePastMonthPeriod.mainPeriod
        )
        // first would throw if no flag were set. Every branch that writes the flags sets exactly
        // one of them to true, so a match is always present.
        val selectedState = listOf(
            selectableLastThirtyDaysPeriod,
            selectableCurrentMonthPeriod,
            selectablePastMonthPeriod
        ).first { it.isSelected }

        val selected = selectedState.mainPeriod

        // The lambda receives the tapped period. It first moves the selection flag, then reports
        // upward.
        RadioColumn(
            items = periodTypes,
            selectedPeriod = selected,
        ) {
            when (it) {
                is Last30DaysPeriod -> {
                    selectableLastThirtyDaysPeriod = selectableLastThirtyDaysPeriod.copy(isSelected = true)
                    selectableCurrentMonthPeriod = selectableCurrentMonthPeriod.copy(isSelected = false)
                    selectablePastMonthPeriod = selectablePastMonthPeriod.copy(isSelected = false)

                }
                is CurrentMonthPeriod -> {
                    selectableLastThirtyDaysPeriod = selectableLastThirtyDaysPeriod.copy(isSelected = false)
                    selectableCurrentMonthPeriod = selectableCurrentMonthPeriod.copy(isSelected = true)
                    selectablePastMonthPeriod = selectablePastMonthPeriod.copy(isSelected = false)
                }
                is PastMonthPeriod -> {
                    selectableLastThirtyDaysPeriod = selectableLastThirtyDaysPeriod.copy(isSelected = false)
                    selectableCurrentMonthPeriod = selectableCurrentMonthPeriod.copy(isSelected = false)
                    selectablePastMonthPeriod = selectablePastMonthPeriod.copy(isSelected = true)
                }
                else -> Unit
            }
            // The states were assigned just above on the same thread, so these reads already
            // return the new copies. Any unexpected subtype falls back to the 30-day slot.
            val newlySelected = when (it) {
                is Last30DaysPeriod -> selectableLastThirtyDaysPeriod
                is CurrentMonthPeriod -> selectableCurrentMonthPeriod
                is PastMonthPeriod -> selectablePastMonthPeriod
                else -> selectableLastThirtyDaysPeriod
            }
            // Example: tapping the past month with comparison on reports (past month, its
            // comparedPeriod). With comparison off, it reports (past month, null).
            onSelectionChange(
                newlySelected.mainPeriod,
                if (compareEnabled) newlySelected.mainPeriod.comparedPeriod else null
            )
        }

        Row(
            modifier = Modifier.padding(
                bottom = dimensionResource(R.dimen.margin_8dp)
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            SectionTitle(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        vertical = dimensionResource(R.dimen.margin_8dp)
                    ),
                periodForMatchTitle
            )

            // The handler uses the switch's new value it rather than compareEnabled.
            // compareEnabled still holds the old value until the parent recomposes with the
            // change.
            SwitchView(
                checked = compareEnabled,
                onCheckedChange = {
                    onComparisonSwitch(it)
                    val currentlySelected = listOf(
                        selectableLastThirtyDaysPeriod,
                        selectableCurrentMonthPeriod,
                        selectablePastMonthPeriod
                    ).first { a -> a.isSelected }.mainPeriod

                    onSelectionChange(
                        currentlySelected,
                        if (it) currentlySelected.comparedPeriod else null
                    )
                }
            )
        }

        // The comparison column is composed only while compareEnabled is true. It expands in and
        // shrinks out with vertical animations.
        AnimatedVisibility(compareEnabled, enter = expandVertically(), exit = shrinkVertically()) {

            // Each recomposition recomputes the selection, so the comparison options follow
            // whichever main period is currently flagged.
            val currentlySelected = listOf(
                selectableLastThirtyDaysPeriod,
                selectableCurrentMonthPeriod,
                selectablePastMonthPeriod
            ).first { a -> a.isSelected }.mainPeriod

            // The comparison options are the current main's compared periods. The marked one is
            // its comparedPeriod.
            RadioColumn(
                items = currentlySelected.comparedPeriods,
                selectedPeriod = currentlySelected.comparedPeriod,
            ) {
                // The choice is recorded as an index into comparedPeriods on the main period
                // object itself. This is a plain property write, not a state assignment, so it
                // triggers no recomposition by itself.
                currentlySelected.selectedComparedPeriod = currentlySelected.comparedPeriods.indexOf(it)
                // The compareEnabled check can still matter here. During the shrink-out animation
                // the column stays on screen after compareEnabled turns false, and in that case a
                // tap reports a null comparison.
                onSelectionChange(
                    currentlySelected,
                    if (compareEnabled) it else null
                )
            }
        }
    }
}
