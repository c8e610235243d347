/*
 * Draws a segmented control whose segments are the pages of a PagerState, with a highlight that
 * slides under the selected segment. Each segment records its own position in the row as it is
 * laid out. The selected segment copies its position into a shared offset, and
 * animateIntOffsetAsState turns that offset into the highlight's moving position. Tapping a
 * segment scrolls the pager in a coroutine, then reports the page it ends on through onPageChange.
 * Dividers sit between segments but blend into the track next to the selected one.
 */
package ru.garnetix.beauty.business.common.compose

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
import ru.garnetix.beauty.business.common.R

@Composable
fun SegmentControl(
    modifier: Modifier = Modifier,
    state: PagerState? = null,
    itemText: (Int) -> String?,
    onPageChange: ((Int)->Unit)? = null,
    shape: RoundedCornerShape = RoundedCornerShape(dimensionResource(R.dimen.margin_8dp)),
    indicatorColor: Color = colorResource(R.color.white_or_black),
    height: Dp = dimensionResource(R.dimen.margin_32dp),
    indicatorShape: RoundedCornerShape = RoundedCornerShape(dimensionResource(R.dimen.margin_6dp)),
    trackColor: Color = colorResource(R.color.gray_06_or_gray_07),
    selectedTextColor: Color = colorResource(R.color.color_text),
    unselectedTextColor: Color = colorResource(R.color.color_text),
    showDividers: Boolean = true,
) {
    // Without a caller's state, a remembered two-page PagerState starting at page 0 drives the
    // control on its own.
    val state = state ?: remember { PagerState(currentPage = 0) { 2 } }
    val scope = rememberCoroutineScope()
    // Fraction of the width one segment takes, so the highlight spans exactly one segment; for
    // example, 4 pages give 0.25.
    val space = 1.0f / state.pageCount.toFloat()
    // Shared target for the highlight: the selected segment's position in the row, written by
    // segments and read by the animation below.
    val offset = remember { mutableStateOf(Offset.Zero) }
    // The float position is truncated to whole pixels, and each new target animates from the
    // current value, so the highlight slides instead of jumping.
    val animateOffset by animateIntOffsetAsState(IntOffset(offset.value.x.toInt(), offset.value.y.toInt()), label = "")

    Box(modifier
        .height(height)
        .fillMaxWidth()
        .background(trackColor, shape)) {
        // Sliding indicator under the selected item
        Box(Modifier
            .fillMaxHeight()
            .fillMaxWidth(space)
            .offset { animateOffset }
            .padding(3.dp)
            .clip(indicatorShape)
            .background(indicatorColor)
        )
        // The row is declared after the highlight, so the labels draw on top of it.
        Row(Modifier
            .padding(vertical = dimensionResource(R.dimen.margin_2dp))
            .align(Alignment.Center)
            .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            val pageCount = state.pageCount
            (0 until pageCount).forEach { page ->
                val currentPage = state.currentPage
                // Caches this segment's last measured position, so it can become the target
                // without waiting for another layout pass.
                val itemPosition = remember { mutableStateOf(Offset.Zero) }
                // Keyed on currentPage, so when the pager changes page by a swipe rather than a
                // tap, the newly selected segment pushes its cached position to the highlight.
                LaunchedEffect(currentPage) {
                    if (page == currentPage) offset.value = itemPosition.value
                }
                Box(Modifier
                        .clip(indicatorShape)
                        .fillMaxSize()
                        .weight(1F)
                        .onGloballyPositioned {
                            // Runs on every layout pass, so after a resize the selected segment
                            // republishes its new position and the highlight follows.
                            if (page == currentPage) offset.value = it.positionInParent()
                            itemPosition.value = it.positionInParent()
                        }
                        .rippleClickable(trackColor.copy(alpha = 0F)) {
                            // animateScrollToPage suspends until the scroll ends, so onPageChange
                            // receives the settled page rather than the page at the moment of the
                            // tap.
                            scope.launch {
                                state.animateScrollToPage(page)
                                onPageChange?.invoke(state.currentPage)
                            }
                            // Set right away, outside the coroutine, so the highlight starts
                            // moving on the tap instead of after the scroll.
                            offset.value = itemPosition.value
                        }) {
                    // A null label is shown as empty text.
                    Text(itemText(page) ?: "", Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(R.dimen.margin_8dp))
                        .background(colorResource(R.color.color_text).copy(alpha = 0F)),
                        if (page == currentPage) selectedTextColor else unselectedTextColor,
                        fontSize = textSizeResource(R.dimen.text_size_16sp),
                        fontFamily = googleSansFamily,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                // The divider after a page uses gray_2 only when neither this page nor the next is
                // selected. Otherwise it takes the track color and is invisible. For example, with
                // 3 pages and page 1 selected, both dividers are hidden.
                if (showDividers) {
                    val dividerColor =
                        if (!(page == state.pageCount - 1 || currentPage == page || currentPage == page + 1)) {
                            colorResource(R.color.gray_2)
                        } else trackColor

                    // No divider follows the last page, so n pages get n-1 dividers.
                    if (page != state.pageCount - 1) {
                        VerticalDivider(
                            Modifier
                                .size(width = 1.dp, height = 16.dp),
                            color = dividerColor
                        )
                    }
                }
            }
        }
    }
}
