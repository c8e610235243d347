/*
 * Shows a day picker with two options, "now" and "yesterday", plus a switch and a list for an
 * optional comparison period. The two options live in remembered SelectablePeriod states whose
 * flags mark the chosen one. Effects copy the parent's selectedMain into those states, and they
 * report the current choice upward when the page becomes active or comparison is toggled. The
 * radio list, the switch and the comparison list each find the selected option and call
 * onSelectionChange, passing a null comparison whenever comparison is off.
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
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.YesterdayPeriod

@Composable
fun DayPage(
    selectedMain: MainPeriod,
    selectedComparison: Period?,
    onComparisonSwitch: (Boolean) -> Unit,
    compareEnabled: Boolean,
    onSelectionChange: (MainPeriod, Period?) -> Unit,
    isActive: Boolean,
    periodTitle: String,
    periodForMatchTitle: String,
) {
    PageScaffold {
        // remember has no keys, so each period is built once from the Calendar at first
        // composition and kept across recompositions.
        val nowPeriod = remember { NowPeriod(Calendar.getInstance()) }
        val yesterdayPeriod = remember { YesterdayPeriod(Calendar.getInstance()) }

        // Now starts selected and yesterday does not, and every later update sets one flag true
        // and the other false. So exactly one is selected, which the first { it.isSelected }
        // lookups below need, since first throws when nothing matches.
        var nowSelectable by remember {
            // neverEqualPolicy makes every assignment notify readers, even when the copied
            // SelectablePeriod equals the old one.
            mutableStateOf(
                SelectablePeriod(
                    nowPeriod,
                    true
                ),
                neverEqualPolicy()
            )
        }
        var yesterdaySelectable by remember {
            mutableStateOf(
                SelectablePeriod(
                    yesterdayPeriod,
                    false
                ),
                neverEqualPolicy()
            )
        }

        // sync when parent changes selectedMain
        LaunchedEffect(selectedMain) {
            // A MainPeriod of any other type leaves both flags as they are, so the one-selected
            // rule still holds.
            when (selectedMain) {
                is NowPeriod -> {
                    nowSelectable = nowSelectable.copy(isSelected = true)
                    yesterdaySelectable = yesterdaySelectable.copy(isSelected = false)
                }

                is YesterdayPeriod -> {
                    nowSelectable = nowSelectable.copy(isSelected = false)
                    yesterdaySelectable = yesterdaySelectable.copy(isSelected = true)
                }

                else -> {}
            }
        }

        // sync when parent's comparison changed
        LaunchedEffect(selectedMain, selectedComparison) {
            // This stores the parent's period instance, so later reads see its compared-period
            // state. Because selectedComparison is a key, the copy also runs again when only the
            // comparison changes.
            val mp = selectedMain
            if (mp is NowPeriod) {
                nowSelectable = nowSelectable.copy(
                    mainPeriod = mp
                )
            } else if (mp is YesterdayPeriod) {
                yesterdaySelectable = yesterdaySelectable.copy(
                    mainPeriod = mp
                )
            }
        }

        // This runs on the first composition and again whenever isActive or compareEnabled
        // changes, and it reports nothing while the page is inactive. For example, with yesterday
        // selected and compare off, activation sends (yesterday, null).
        LaunchedEffect(isActive, compareEnabled) {
            if (!isActive) return@LaunchedEffect
            val active = listOf(nowSelectable, yesterdaySelectable).first { it.isSelected }
            // when compare is disabled - return comparison = null
            onSelectionChange(
                active.mainPeriod,
                if (compareEnabled) active.mainPeriod.comparedPeriod else null
            )
        }

        SectionTitle(
            Modifier.padding(
                vertical = dimensionResource(id = R.dimen.margin_8dp)
            ),
            periodTitle
        )

        // Items are read from state, so the list shows whichever period instances the sync effects
        // last stored.
        RadioColumn(
            items = listOf(
                nowSelectable.mainPeriod,
                yesterdaySelectable.mainPeriod,
            ),
            selectedPeriod = listOf(nowSelectable, yesterdaySelectable).first { it.isSelected }.mainPeriod,
            onSelect = { sel ->
                when (sel) {
                    is NowPeriod -> {
                        nowSelectable = nowSelectable.copy(isSelected = true)
                        yesterdaySelectable = yesterdaySelectable.copy(isSelected = false)
                    }

                    is YesterdayPeriod -> {
                        nowSelectable = nowSelectable.copy(isSelected = false)
                        yesterdaySelectable = yesterdaySelectable.copy(isSelected = true)
                    }

                    else -> {}
                }
                val active = if (sel is NowPeriod) nowSelectable else yesterdaySelectable
                val comparison = if (compareEnabled) active.mainPeriod.comparedPeriod else null
                onSelectionChange(
                    active.mainPeriod,
                    comparison
                )
            }
        )

        Row(
            modifier = Modifier.padding(
                bottom = dimensionResource(id = R.dimen.margin_8dp)
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            SectionTitle(
                Modifier
                    .weight(1f)
                    .padding(
                        vertical = dimensionResource(id = R.dimen.margin_8dp)
                    ),
                periodForMatchTitle,
            )

            // The callback uses checked instead of compareEnabled because the captured
            // compareEnabled keeps its old value until the parent recomposes this page.
            SwitchView(
                checked = compareEnabled,
                onCheckedChange = { checked ->
                    onComparisonSwitch(checked)
                    val active = listOf(nowSelectable, yesterdaySelectable).first { it.isSelected }
                    val comparison = if (checked) active.mainPeriod.comparedPeriod else null
                    onSelectionChange(
                        active.mainPeriod,
                        comparison
                    )
                }
            )
        }

        AnimatedVisibility(
            visible = compareEnabled,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            // The current state values are passed in, so the comparison list recomposes whenever
            // either option changes.
            DayPageComparisonContent(compareEnabled, onSelectionChange, nowSelectable, yesterdaySelectable)
        }
    }
}

/**
 * The comparison choice under the day options: the selected period's compared periods, with the
 * checked one being its comparison. Picking one keeps the main period and changes only the comparison.
 */
@Composable
private fun DayPageComparisonContent(
    compareEnabled: Boolean,
    onSelectionChange: (MainPeriod, Period?) -> Unit,
    nowSelectable: SelectablePeriod,
    yesterdaySelectable: SelectablePeriod,
) {
    // The same one-selected rule applies here, and a NoSuchElementException is thrown if neither
    // flag is set.
    val currentlySelected = listOf(nowSelectable, yesterdaySelectable).first { it.isSelected }.mainPeriod
    RadioColumn(
        items = currentlySelected.comparedPeriods,
        selectedPeriod = currentlySelected.comparedPeriod,
    ) {
        // The picked item comes from comparedPeriods, so indexOf finds its position. That index is
        // written into the shared MainPeriod object itself, not through the SelectablePeriod state
        // setters.
        currentlySelected.selectedComparedPeriod = currentlySelected.comparedPeriods.indexOf(it)
        // The main period passes through unchanged, and only the comparison differs from earlier
        // reports.
        onSelectionChange(currentlySelected, if (compareEnabled) it else null)
    }
}
