/*
 * Binds a pager and a page index; invoking it from a coroutine animates the pager to that page.
 */
package ru.garnetix.beauty.business.common.compose.pickers.period_selection_sheet

import androidx.compose.foundation.pager.PagerState

internal class PeriodSelectionPageScroll(
    private val pagerState: PagerState,
    private val index: Int
)
{
    suspend operator fun invoke() = pagerState.animateScrollToPage(index)
}
