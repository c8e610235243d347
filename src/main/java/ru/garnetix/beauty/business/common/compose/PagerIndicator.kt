/*
 * Draws one rounded bar per pager page in a row, with the selected page's bar stretched and
 * colored differently. On each recomposition, the bar widths are derived from
 * `currentPageOffsetFraction`, so width flows from the current page to `targetPage` during a
 * swipe. Every width change is animated.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R
import kotlin.math.abs

private val baseWidth: Dp = 4.dp
private val spacing: Dp = 4.dp
private val height: Dp = 4.dp
/**
 * At rest, the selected bar is 4dp × (1 + 4) = 20dp wide.
 */
private const val MULTIPLIER_SELECTED_PAGE = 4

@Composable
fun PagerIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    selectedColor: Color = colorResource(R.color.gray_2),
    unselectedColor: Color = colorResource(R.color.gray_3)
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // `toInt` truncates toward zero, so `offsetFractionSign` keeps the signed fractional part;
        // only its absolute value is used below.
        val offsetFraction = pagerState.currentPageOffsetFraction.toInt()
        val offsetFractionSign = pagerState.currentPageOffsetFraction - offsetFraction
        // For example, at fraction 0.25 the current bar is 4 × (1 + 4 × 0.75) = 16dp and the next
        // is 4 × (1 + 4 × 0.25) = 8dp. Their sum stays 24dp, so the row width does not change
        // mid-swipe.
        val currentIndicatorWidth =
            baseWidth * (1f + MULTIPLIER_SELECTED_PAGE * (1 - abs(offsetFractionSign)))
        val nextIndicatorWidth =
            baseWidth * (1f + MULTIPLIER_SELECTED_PAGE * abs(offsetFractionSign))
        // When `targetPage` equals `currentPage`, the first branch wins and that bar gets
        // `currentIndicatorWidth`.
        repeat(pagerState.pageCount) { iteration ->
            val width = when (iteration) {
                pagerState.currentPage -> currentIndicatorWidth
                pagerState.targetPage -> nextIndicatorWidth
                else -> baseWidth
            }
            Box(
                Modifier
                    .width(animateDpAsState(targetValue = width).value)
                    .width(width)
                    .background(
                        color = if (iteration == pagerState.currentPage) selectedColor else unselectedColor,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .height(height)
            )
            // Spacers go only between bars, so n pages get n − 1 spacers.
            if (iteration != pagerState.pageCount - 1) {
                Spacer(modifier = Modifier.width(spacing))
            }
        }
    }
}
