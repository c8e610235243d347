/*
 * Draws the selection underline of the tab row as a composable function object. It receives the
 * tab indicator scope and follows the pager's current page.
 */
package ru.garnetix.beauty.business.common.compose.pickers.period_selection_sheet

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabIndicatorScope
import androidx.compose.material3.TabRowDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R

internal class PeriodSelectionTabIndicator(
    private val pagerState: PagerState
) :  @Composable (TabIndicatorScope) -> Unit {

    @Composable
    override fun invoke(scope: TabIndicatorScope) {
        // tabIndicatorOffset is reachable only inside TabIndicatorScope, so the scope is entered
        // first. matchContentSize narrows the bar to the width of the tab's content.
        with(scope) {
            TabRowDefaults.SecondaryIndicator(
                modifier = Modifier.tabIndicatorOffset(pagerState.currentPage, matchContentSize = true)
                    .height(3.dp)
                    .run {
                        // Only the top corners are rounded, so the 3dp bar stays flat along its
                        // bottom edge.
                        clip(RoundedCornerShape(topStart = 3.dp, topEnd = 3.dp))
                    },
                color = colorResource(R.color.black_or_white)
            )
        }
    }
}
