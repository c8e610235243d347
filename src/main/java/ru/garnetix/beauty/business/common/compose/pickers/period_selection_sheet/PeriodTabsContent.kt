/*
 * Draws one tab per PeriodType entry in declaration order, so a tab's index doubles as its pager
 * page index, and marks the tab at the pager's current page as selected.
 */
package ru.garnetix.beauty.business.common.compose.pickers.period_selection_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.R

class PeriodTabsContent(
    private val pagerState: PagerState,
    private val scope: CoroutineScope
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Clicking a tab launches an animated scroll in the given scope because
        // animateScrollToPage suspends; the selection follows the pager's current page rather than
        // being stored separately.
        PeriodType.entries.forEachIndexed { index, type ->
            Tab(
                modifier = Modifier.background(colorResource(R.color.gray_07_or_gray_06)),
                selected = pagerState.currentPage == index,
                onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                text = {
                    PeriodSelectionTabLabel(type, pagerState, index)()
                }
            )
        }
    }
}
