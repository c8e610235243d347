/*
 * Draws a segmented tab strip: a rounded background, a highlight box one segment wide that slides
 * between segments, and a row of equal-weight tappable text cells with optional dividers between
 * them. Each cell records its position in the row on every layout pass. The cell that matches the
 * pager's current page copies that position into a shared offset state, which an animated
 * IntOffset turns into the highlight's slide. A tap scrolls the supplied pager, if there is one,
 * and then reports the page through pageChange.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_salary.R

/**
 * When itemText returns null, the cell shows an empty string. The selected and unselected text
 * colors default to the same resource, so the current page is only marked by the highlight unless
 * a caller passes different colors.
 */
@Composable
fun PagerIndicator(
    modifier: Modifier = Modifier,
    state: PagerState? = null,
    itemText: (index: Int) -> String?,
    pageChange: ((i: Int) -> Unit)? = null,
    backgroundShape: RoundedCornerShape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_8dp)),
    indicatorColor: Color = colorResource(id = R.color.white_or_gray_06),
    height: Dp = dimensionResource(id = R.dimen.margin_32dp),
    indicatorShape: RoundedCornerShape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_6dp)),
    backgroundColor: Color = colorResource(id = R.color.gray_06_or_gray_07),
    selectedTextColor: Color = colorResource(id = R.color.color_text),
    unselectedTextColor: Color = colorResource(id = R.color.color_text),
    showDividers: Boolean = true
) {

    // The fallback is a remembered two-page state starting at page 0. animateScrollToPage is only
    // called when state is non-null, so this fallback never changes page, and taps move the
    // highlight only through the direct offset write in the click handler.
    val pagerState = state ?: remember { PagerState(currentPage = 0, pageCount = { 2 }) }
    val scope = rememberCoroutineScope()

    // For 4 pages this is 0.25, so the highlight spans a quarter of the strip, matching one
    // weight(1f) cell.
    val pageWidthFraction = 1f / pagerState.pageCount

    // This is the target position of the highlight, written by the cells, the page-change effect
    // and the click handler.
    val indicatorXOffset = remember { mutableStateOf(Offset.Zero) }
    // A new target is animated toward rather than jumped to. The float Offset is truncated by
    // toInt, so an x of 123.7 becomes 123.
    val indicatorXOffsetAnimated: IntOffset by animateIntOffsetAsState(
        targetValue = IntOffset(indicatorXOffset.value.x.toInt(), indicatorXOffset.value.y.toInt()), label = ""
    )

    Box(
        modifier = modifier
            .height(height)
            .fillMaxWidth()
            .background(
                color = backgroundColor,
                backgroundShape
            ),
    ) {
        // Indicator:
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(fraction = pageWidthFraction)
                .offset { indicatorXOffsetAnimated }
                .padding(3.dp)
                .clip(indicatorShape)
                .background(color = indicatorColor)
        )

        // Row with items:
        Row(
            modifier = Modifier
                .padding(vertical = dimensionResource(R.dimen.margin_2dp))
                .align(Alignment.Center)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // Iterate over indices:
            for (index in 0 until pagerState.pageCount) {

                // currentPage is read during composition, so a page change recomposes the loop and
                // moves the selected text color and the divider rules.
                val indexOfCurrentPage = pagerState.currentPage

                // Remembered per item, set on each layout pass and read by the click handler and on
                // page changes, so both use the item's last known position.
                val currentItemOffset = remember { mutableStateOf(Offset.Zero) }

                // This reruns on every page change, including swipes in the pager that never pass
                // through a tap. The matching cell pushes its last measured position. Before the
                // first layout that position is still zero, and the onGloballyPositioned callback
                // then supplies the real value.
                LaunchedEffect(indexOfCurrentPage) {
                    if (index == indexOfCurrentPage)
                        indicatorXOffset.value = currentItemOffset.value
                }
                // The ripple color is fully transparent.
                val coloredWithAlpha = backgroundColor.copy(alpha = 0f)

                Box(
                    modifier = Modifier
                        .clip(indicatorShape)
                        .fillMaxSize()
                        .weight(1f)
                        .onGloballyPositioned {
                            // positionInParent is relative to the Row, which also gives the offset
                            // the highlight Box uses inside the outer Box.
                            currentItemOffset.value = it.positionInParent()

                            // Re-applying the position on each layout keeps the highlight on the
                            // selected cell after size or position changes.
                            if (index == indexOfCurrentPage)
                                indicatorXOffset.value = currentItemOffset.value
                        }
                        .rippleClickable(coloredWithAlpha) {
                            // A coroutine is needed because animateScrollToPage suspends until the
                            // scroll animation finishes.
                            scope.launch {
                                // "Jump" to page:
                                if (state != null) pagerState.animateScrollToPage(index)

                                // This runs after the scroll animation ends and reports the
                                // pager's current page; without a pager it reports the tapped index.
                                pageChange?.invoke(if (state != null) pagerState.currentPage else index)
                            }

                            // This runs at tap time, before the scroll completes, so the highlight
                            // starts sliding at once instead of waiting for the pager.
                            indicatorXOffset.value = currentItemOffset.value
                        }
                ) {
                    // Item text:
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth()
                            .padding(horizontal = dimensionResource(id = R.dimen.margin_8dp))
                            .background(colorResource(id = R.color.color_text).copy(alpha = 0f)),
                        text = itemText(index) ?: "",
                        color = if (index == indexOfCurrentPage) selectedTextColor else unselectedTextColor,
                        fontSize = textSizeResource(R.dimen.text_size_16sp),
                        fontFamily = googleSansFamily,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                // If enabled - show divider:
                if (showDividers) {
                    // A divider takes the background color, which hides it, when it is last or
                    // touches the selected cell on either side. With 3 pages and page 0 selected,
                    // the divider after cell 0 is hidden and the one after cell 1 is gray. With
                    // page 1 selected, both are hidden.
                    val dividerColor = if (index != pagerState.pageCount - 1
                        && indexOfCurrentPage != index
                        && indexOfCurrentPage != index + 1)
                        colorResource(id = R.color.gray_2)
                    else
                        backgroundColor

                    // No divider follows the last cell, so at most pageCount minus 1 dividers are
                    // drawn.
                    if (index != pagerState.pageCount - 1)
                        VerticalDivider(
                            modifier = Modifier.size(1.dp, 16.dp),
                            color = dividerColor
                        )
                }
            }
        }
    }
}
