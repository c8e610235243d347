/*
 * Presents a week-based period picker with three fixed main periods (last 7 days, current week,
 * past week), a switch that turns comparison on or off and, while it is on, a list of the selected
 * period's compared periods. Each main period sits in its own remembered holder with a selection
 * flag, and exactly one flag is expected to be true, since several places find the selected holder
 * with first, which throws if none is. Outside selection arrives through selectedMain and
 * selectedComparison and is copied into the holders by effects. User picks flip the flags and are
 * reported through onSelectionChange, which gets the compared period only while comparison is
 * enabled.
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import java.util.Calendar
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.SwitchView
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Last7DaysPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.PastWeekPeriod

/**
 * Apart from the three holders, the page keeps no state of its own: the caller owns
 * compareEnabled, and outside changes reach the page only through selectedMain and
 * selectedComparison.
 */
@Composable
fun WeekPage(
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
        // Each period is built once from the calendar at first composition and then kept across
        // recompositions.
        val last7DaysPeriod = remember {
            Last7DaysPeriod(Calendar.getInstance())
        }

        val currentWeekPeriod = remember {
            CurrentWeekPeriod(Calendar.getInstance())
        }

        val pastWeekPeriod = remember {
            PastWeekPeriod(Calendar.getInstance())
        }

        // neverEqualPolicy makes every write notify readers even when the new holder equals the
        // old one, so reassigning a copy always triggers recomposition. Last 7 days starts
        // selected, so the one-flag rule holds before any outside period arrives.
        val last7DaysCheckedState = remember {
            mutableStateOf(
                SelectablePeriod(last7DaysPeriod, true),
                neverEqualPolicy()
            )
        }

        val currentWeekCheckedState = remember {
            mutableStateOf(
                SelectablePeriod(currentWeekPeriod, false),
                neverEqualPolicy()
            )
        }

        val pastWeekCheckedState = remember {
            mutableStateOf(
                SelectablePeriod(pastWeekPeriod, false),
                neverEqualPolicy()
            )
        }

        // Marks the period matching the externally selected main period
        LaunchedEffect(selectedMain) {
            // Periods of any other type leave all three flags as they were, so the previous choice
            // stays checked.
            when (selectedMain) {
                is Last7DaysPeriod -> {
                    last7DaysCheckedState.value = last7DaysCheckedState.value.copy(isSelected = true)
                    currentWeekCheckedState.value = currentWeekCheckedState.value.copy(isSelected = false)
                    pastWeekCheckedState.value = pastWeekCheckedState.value.copy(isSelected = false)
                }

                is CurrentWeekPeriod -> {
                    last7DaysCheckedState.value = last7DaysCheckedState.value.copy(isSelected = false)
                    currentWeekCheckedState.value = currentWeekCheckedState.value.copy(isSelected = true)
                    pastWeekCheckedState.value = pastWeekCheckedState.value.copy(isSelected = false)
                }

                is PastWeekPeriod -> {
                    last7DaysCheckedState.value = last7DaysCheckedState.value.copy(isSelected = false)
                    currentWeekCheckedState.value = currentWeekCheckedState.value.copy(isSelected = false)
                    pastWeekCheckedState.value = pastWeekCheckedState.value.copy(isSelected = true)
                }

                else -> Unit
            }
        }

        // Takes over the externally selected main period together with its comparison
        LaunchedEffect(selectedMain, selectedComparison) {
            // Without a comparison the locally held period object is kept. With one, the matching
            // slot takes the outside instance, so the comparison list then reads its
            // compared-period choice from that object.
            if (selectedComparison == null) return@LaunchedEffect

            when (selectedMain) {
                is Last7DaysPeriod -> {
                    last7DaysCheckedState.value = last7DaysCheckedState.value.copy(mainPeriod = selectedMain)
                }

                is CurrentWeekPeriod -> {
                    currentWeekCheckedState.value = currentWeekCheckedState.value.copy(mainPeriod = selectedMain)
                }

                is PastWeekPeriod -> {
                    pastWeekCheckedState.value = pastWeekCheckedState.value.copy(mainPeriod = selectedMain)
                }

                else -> Unit
            }
        }

        // Runs when the page becomes active or comparison is toggled, and reports the current
        // choice again. Example: activating the page with current week checked and comparison off
        // reports (current week, null).
        LaunchedEffect(isActive, compareEnabled) {
            if (isActive) {
                val selected = listOf(
                    last7DaysCheckedState.value,
                    currentWeekCheckedState.value,
                    pastWeekCheckedState.value
                ).first {
                    it.isSelected
                }

                onSelectionChange(
                    selected.mainPeriod,
                    if (compareEnabled) selected.mainPeriod.comparedPeriod else null
                )
            }
        }

        SectionTitle(
            modifier = Modifier.padding(
                horizontal = 0.dp,
                vertical = dimensionResource(id = R.dimen.margin_8dp)
            ),
            text = periodTitle
        )

        val allPeriods = listOf(
            last7DaysCheckedState.value.mainPeriod,
            currentWeekCheckedState.value.mainPeriod,
            pastWeekCheckedState.value.mainPeriod
        )

        // Items and the checked item are rebuilt from the holders on each recomposition, so a
        // period object swapped in by the second effect shows up here.
        RadioColumn(
            items = allPeriods,
            selectedPeriod = listOf(
                last7DaysCheckedState.value,
                currentWeekCheckedState.value,
                pastWeekCheckedState.value
            ).first {
                it.isSelected
            }.mainPeriod,
            onSelect = remember(compareEnabled, onSelectionChange) {
                { period: MainPeriod ->
                    when (period) {
                        is Last7DaysPeriod -> {
                            // Flags are flipped before the report below so the holder it reads
                            // already reflects this pick. The remember keys rebuild this handler
                            // whenever compareEnabled or onSelectionChange change, so it never
                            // reports with an old switch value.
                            last7DaysCheckedState.value = last7DaysCheckedState.value.copy(isSelected = true)
                            currentWeekCheckedState.value = currentWeekCheckedState.value.copy(isSelected = false)
                            pastWeekCheckedState.value = pastWeekCheckedState.value.copy(isSelected = false)
                        }

                        is CurrentWeekPeriod -> {
                            last7DaysCheckedState.value = last7DaysCheckedState.value.copy(isSelected = false)
                            currentWeekCheckedState.value = currentWeekCheckedState.value.copy(isSelected = true)
                            pastWeekCheckedState.value = pastWeekCheckedState.value.copy(isSelected = false)
                        }

                        is PastWeekPeriod -> {
                            last7DaysCheckedState.value = last7DaysCheckedState.value.copy(isSelected = false)
                            currentWeekCheckedState.value = currentWeekCheckedState.value.copy(isSelected = false)
                            pastWeekCheckedState.value = pastWeekCheckedState.value.copy(isSelected = true)
                        }

                        else -> Unit
                    }

                    // Unknown period types fall back to the last-7-days holder for the report,
                    // even though no flag changed for them.
                    val selected = when(period) {
                        is Last7DaysPeriod -> {
                            last7DaysCheckedState.value
                        }

                        is PastWeekPeriod -> {
                            pastWeekCheckedState.value
                        }

                        is CurrentWeekPeriod -> {
                            currentWeekCheckedState.value
                        }

                        else -> last7DaysCheckedState.value
                    }

                    onSelectionChange(
                        selected.mainPeriod,
                        if (compareEnabled) selected.mainPeriod.comparedPeriod else null
                    )
                }
            }
        )

        // The new switch value goes straight into the report instead of compareEnabled, which
        // still holds the value from the last composition. That is also why compareEnabled is not
        // a key here.
        val onSwitch = remember(onComparisonSwitch, onSelectionChange) {
            { switched: Boolean ->
                onComparisonSwitch(switched)

                val selected = listOf(
                    last7DaysCheckedState.value,
                    currentWeekCheckedState.value,
                    pastWeekCheckedState.value
                ).first {
                    it.isSelected
                }

                onSelectionChange(
                    selected.mainPeriod,
                    if (switched) selected.mainPeriod.comparedPeriod else null
                )
            }
        }

        Row(
            modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.margin_8dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SectionTitle(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        horizontal = 0.dp,
                        vertical = dimensionResource(id = R.dimen.margin_8dp)
                    ),
                text = periodForMatchTitle
            )

            // The switch shows the caller-owned flag, so it moves only when the caller passes a
            // new compareEnabled after onComparisonSwitch.
            SwitchView(checked = compareEnabled, onCheckedChange = onSwitch)
        }

        // The comparison list expands while comparison is on and collapses when it is turned off.
        AnimatedVisibility(
            visible = compareEnabled,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            // All three holders are passed so that Comparison finds the flagged one itself.
            Comparison(
                compareEnabled = compareEnabled,
                onSelectionChanged = onSelectionChange,
                allGroups = listOf(
                    last7DaysCheckedState.value,
                    currentWeekCheckedState.value,
                    pastWeekCheckedState.value
                )
            )
        }
    }
}

/**
 * The comparison choice under the week options: the selected period's compared periods, with the
 * checked one being its comparison. Picking one keeps the main period and changes only the comparison.
 */
@Composable
private fun Comparison(
    compareEnabled: Boolean,
    onSelectionChanged: (MainPeriod, Period?) -> Unit,
    allGroups: List<SelectablePeriod>,
) {
    // This throws if no holder is flagged, and WeekPage keeps one flagged from its first
    // composition on.
    val currentlySelected = allGroups.first { it.isSelected }.mainPeriod
    RadioColumn(
        items = currentlySelected.comparedPeriods,
        selectedPeriod = currentlySelected.comparedPeriod,
    ) {
        // The choice is stored as an index on the main period object itself, not in Compose state;
        // for example, picking the second compared period sets it to 1. No state write happens
        // here, so the checked radio changes on a later recomposition, such as when
        // selectedComparison changes and WeekPage reassigns the holder.
        currentlySelected.selectedComparedPeriod = currentlySelected.comparedPeriods.indexOf(it)
        // With comparison off, the main period is still reported but with a null comparison. This
        // can happen while the list is still shrinking away.
        onSelectionChanged(currentlySelected, if (compareEnabled) it else null)
    }
}
