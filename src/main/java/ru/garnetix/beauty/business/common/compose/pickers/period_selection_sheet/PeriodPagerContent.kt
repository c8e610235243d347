/*
 * Renders one page of the period picker, chosen by page index, and connects each page to three
 * pieces of state owned by the caller: the selected main period, the selected comparison period
 * and the comparison switch. Each page gets the current values plus two callbacks built here. One
 * callback writes a new main and comparison pair. The other toggles comparison and keeps the
 * comparison period consistent with the switch. Because the class is a composable function of
 * (PagerScope, Int), it can be passed where a pager expects its page content.
 */
package ru.garnetix.beauty.business.common.compose.pickers.period_selection_sheet

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod

/**
 * The state holders are owned by the caller and shared with every page; this class only reads and
 * writes their values.
 */
class PeriodPagerContent(
    private val pagerState: PagerState,
    private val periodTitle: String,
    private val periodForMatchTitle: String,
    private val customFromDB: CustomPeriod?,
    private val selectedMain: MutableState<MainPeriod>,
    private val selectedComparison: MutableState<Period?>,
    private val comparisonEnabled: MutableState<Boolean>
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(pagerScope: PagerScope, page: Int) {
        // Only the page equal to the pager's current page is marked active; for example, with
        // currentPage 2 the month page gets true and the others get false.
        val isPageActive = pagerState.currentPage == page

        // Turning comparison on picks the main period's compared period if none is chosen yet
        val onComparisonEnabledChange = remember {
            { enabled: Boolean ->
                comparisonEnabled.value = enabled
                if (!enabled) {
                    // Switching comparison off drops the chosen comparison period, so a stale
                    // comparison is not kept while the switch is off.
                    selectedComparison.value = null
                } else if (selectedComparison.value == null
                    && selectedMain.value.comparedPeriods.isNotEmpty()
                ) {
                    // The comparedPeriods check runs first, so comparedPeriod is read only when
                    // the main period offers at least one comparison; with an empty list the
                    // comparison stays null while the switch is on.
                    selectedComparison.value = selectedMain.value.comparedPeriod
                }
            }
        }

        // Both callbacks are remembered, so pages get the same lambda across recompositions; they
        // read the states' values when called, so they act on the current selections.
        val onSelect = remember {
            { main: MainPeriod, comparison: Period? ->
                selectedMain.value = main
                // Main and comparison are set together, and a null comparison clears any previous
                // one.
                selectedComparison.value = comparison
            }
        }

        // Pages 0, 1 and 2 map to day, week and month; any other index, such as 3, falls to the
        // custom page, which takes its start and end from customFromDB, or null for both when
        // customFromDB is null.
        when (page) {
            0 -> DayPage(
                selectedMain = selectedMain.value,
                selectedComparison = selectedComparison.value,
                onComparisonSwitch = onComparisonEnabledChange,
                compareEnabled = comparisonEnabled.value,
                onSelectionChange = onSelect,
                isActive = isPageActive,
                periodTitle = periodTitle,
                periodForMatchTitle = periodForMatchTitle
            )

            1 -> WeekPage(
                selectedMain = selectedMain.value,
                selectedComparison = selectedComparison.value,
                onComparisonSwitch = onComparisonEnabledChange,
                compareEnabled = comparisonEnabled.value,
                onSelectionChange = onSelect,
                isActive = isPageActive,
                periodTitle = periodTitle,
                periodForMatchTitle = periodForMatchTitle
            )

            2 -> MonthPage(
                selectedMain = selectedMain.value,
                selectedComparison = selectedComparison.value,
                onComparisonSwitch = onComparisonEnabledChange,
                compareEnabled = comparisonEnabled.value,
                onSelectionChange = onSelect,
                isActive = isPageActive,
                periodTitle = periodTitle,
                periodForMatchTitle = periodForMatchTitle
            )

            else -> CustomPage(
                isActive = isPageActive,
                customStart = customFromDB?.start,
                customEnd = customFromDB?.end,
                onSelectionChange = onSelect,
                onComparisonSwitch = onComparisonEnabledChange,
                compareEnabled = comparisonEnabled.value,
                selectedComparison = selectedComparison.value,
                periodTitle = periodTitle,
                periodForMatchTitle = periodForMatchTitle
            )
        }
    }
}
