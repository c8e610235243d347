/*
 * Builds a screen section with a two-page balance pager and a reusable segmented indicator that
 * stays in sync with a pager. RemainAndOverpaymentWorker gives one PagerState to both a top
 * PagerIndicator and a HorizontalPager, so a tap on a label scrolls the pager and a swipe moves
 * the selector. Each of its pages repeats that pairing one level down with a three-page period
 * pager. PagerIndicator draws a track, an animated selector box and an equal-width row of labels,
 * and takes the selector's target from positions the labels report after layout. Position data
 * flows from layout callbacks and taps into positionClick, and the animated offset follows it.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.remain_and_overpayment.composables

import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.compose.crop
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.z_others.retention.composables.ItemViewRetention

/**
 * Picks its starting page from type: only the exact string "overpayment" opens the second page,
 * and any other value, including null, opens the first.
 */
@Composable
fun RemainAndOverpaymentWorker(
    type: String? = null
) {
    // Two pages, matching the two entries of listBalance, which the indicator indexes by page
    // number, so pageCount and the list size must stay equal.
    val remainOrOverpaymentPagerState = rememberPagerState(
        initialPage = if (type == "overpayment") 1 else 0,
        pageCount = { 2 },
    )

    val listBalance = listOf(
        "Остаток",
        "Переплата"
    )

    // Three labels, indexed by the period pager's page numbers 0 to 2, so that pager's pageCount
    // must stay at 3.
    val listDate = listOf(
        "День",
        "Неделя",
        "Месяц",
    )

    Column(
        modifier = Modifier
            .padding(top = dimensionResource(id = R.dimen.margin_16dp))
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Card(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp)
                )
                .fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.white_or_gray_06)
            )
        ) {

            // Passing the outer state lets the indicator and the pager below share one PagerState:
            // a tap animates the pager to the tapped page, and a swipe changes currentPage, which
            // the indicator watches to move its selector.
            PagerIndicator(
                state = remainOrOverpaymentPagerState,
                modifier = Modifier
                    .padding(
                        vertical = dimensionResource(id = R.dimen.margin_12dp),
                        horizontal = dimensionResource(id = R.dimen.margin_16dp)
                    ),
                itemText = {
                    listBalance[it]
                },
            )
        }

        HorizontalPager(
            state = remainOrOverpaymentPagerState
        ) {

            // Created inside the page content lambda, so each balance page gets its own period
            // pager state, and the chosen period is not shared between the two pages.
            val periodPagerState = rememberPagerState(
                pageCount = { 3 },
            )

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                ItemViewRetention(
                    modifier = Modifier
                        .crop()
                        .padding(
                            start = dimensionResource(id = R.dimen.margin_16dp),
                            top = dimensionResource(id = R.dimen.margin_16dp),
                            end = dimensionResource(id = R.dimen.margin_16dp),
                        ),
                ) {

                }

                Card(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.margin_16dp),
                            top = dimensionResource(id = R.dimen.margin_16dp),
                            end = dimensionResource(id = R.dimen.margin_16dp),
                        )
                        .fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(id = R.color.white_or_gray_06)
                    )
                ) {

                    PagerIndicator(
                        state = periodPagerState,
                        modifier = Modifier
                            .padding(
                                vertical = dimensionResource(id = R.dimen.margin_12dp),
                                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            ),
                        itemText = { listDate[it] },
                    )

                    // Shares periodPagerState with the indicator above, the same pairing as the
                    // outer pager.
                    HorizontalPager(
                        state = periodPagerState
                    ) {

                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                        }
                    }
                }
            }
        }
    }
}

/**
 * Works as a segmented control. When state is given, taps scroll that pager and the selector
 * follows its currentPage; when state is null, a local two-page state is used and onPageChange
 * receives the tapped index.
 */
@Composable
fun PagerIndicator(
    modifier: Modifier = Modifier,
    state: PagerState? = null,
    itemText: (Int) -> String?,
    onPageChange: ((Int) -> Unit)? = null,
    shape: RoundedCornerShape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_8dp)),
    selectorColor: Color = colorResource(id = R.color.white_or_gray_06),
    height: Dp = dimensionResource(id = R.dimen.margin_32dp),
    selectorShape: RoundedCornerShape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_6dp)),
    trackColor: Color = colorResource(id = R.color.gray_06_or_gray_07),
    selectedTextColor: Color = colorResource(id = R.color.color_text),
    textColor: Color = colorResource(id = R.color.color_text),
    showDividers: Boolean = true,
) {
    // The fallback is remembered so it survives recomposition, and it always has two pages, so
    // itemText is asked only for indices 0 and 1 in that case.
    val pagerState = state ?: remember { PagerState(pageCount = { 2 }) }
    val coroutineScope = rememberCoroutineScope()
    // Fraction of the track width given to the selector, e.g. 3 pages give 1/3, about 0.333, and 2
    // pages give 0.5.
    val widthOneItem = (1f / pagerState.pageCount)

    // This holds the item position the selector moves to. It is written from layout callbacks and
    // clicks and page changes, and it starts at zero, which is the first item.
    val positionClick = remember { mutableStateOf(Offset.Zero) }

    // Animates from the current offset to the new target whenever positionClick changes, so the
    // selector slides rather than jumps; float coordinates are truncated to whole pixels.
    val offsetSelector = animateIntOffsetAsState(
        targetValue = IntOffset(
            positionClick.value.x.toInt(),
            positionClick.value.y.toInt()
        ),
        label = ""
    )

    Box(
        modifier = modifier
            .height(height)
            .fillMaxWidth()
            .background(trackColor, shape),
        contentAlignment = Alignment.TopStart
    ) {

        // Drawn before the Row so the labels render on top of it. The 3dp padding is applied after
        // the offset, leaving an inset between the selector and the track edge.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(widthOneItem)
                .offset { offsetSelector.value }
                .padding(3.dp)
                .clip(selectorShape)
                .background(selectorColor)
        )

        // Every label box has weight 1f, so the labels split the row evenly, which is what lets
        // the selector width fraction cover about one label.
        Row(
            modifier = Modifier
                .padding(vertical = dimensionResource(id = R.dimen.margin_2dp))
                .align(Alignment.Center)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            for (i in 0 until pagerState.pageCount) {

                // Reading currentPage here lets each label compare its own index with the shown
                // page and makes this composition update when the page changes.
                val currentPage = pagerState.currentPage
                // Remembered per item. It only holds this item's last laid-out position and is not
                // read during composition, so writing it never causes a recomposition.
                val tempPosition = remember { mutableStateOf(Offset.Zero) }

                // Runs again each time currentPage changes, for example after a swipe. Only the
                // label whose index matches copies its stored position into positionClick, which
                // retargets the selector animation.
                LaunchedEffect(currentPage) {
                    if (i == currentPage) {
                        positionClick.value = tempPosition.value
                    }
                }

                Box(
                    modifier = Modifier
                        .clip(selectorShape)
                        .fillMaxSize()
                        .weight(1f)
                        .onGloballyPositioned {
                            // On first layout this puts the selector under the starting page
                            // without any tap, e.g. with initialPage 1 it takes the second label's
                            // position.
                            if (i == currentPage) {
                                positionClick.value = it.positionInParent()
                            }
                            // Stored for every label, selected or not, so a later tap or page
                            // change can move the selector here.
                            tempPosition.value = it.positionInParent()
                        }
                        .rippleClickable(
                            onClick = {
                                coroutineScope.launch {
                                    // The scroll suspends until its animation ends, so currentPage
                                    // read on the next line is where the pager settled. The
                                    // selector itself is retargeted right after launch returns, so
                                    // it starts moving without waiting for the scroll.
                                    if (state != null) pagerState.animateScrollToPage(i)
                                    onPageChange?.invoke(if (state != null) pagerState.currentPage else i)
                                }
                                positionClick.value = tempPosition.value
                            },
                            color = trackColor.copy(alpha = 0f)
                        ),
                    contentAlignment = Alignment.TopStart
                ) {

                    // A null label shows as an empty string, and one line with an ellipsis keeps
                    // long labels from growing the row height.
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth()
                            .padding(horizontal = dimensionResource(id = R.dimen.margin_8dp))
                            .background(colorResource(id = R.color.color_text).copy(alpha = 0f)),
                        text = itemText(i) ?: "",
                        color = if (i == currentPage) selectedTextColor else textColor,
                        fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                        fontFamily = googleSansFamily,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                // Each divider sits between label i and i+1, so the last label gets none.
                if (showDividers) {
                    // A divider is drawn in gray_2 only when neither neighbour is selected; next
                    // to the selector it takes the track colour and blends in. With 3 pages and
                    // currentPage 1, both dividers touch the selected label and vanish; with
                    // currentPage 0 only the divider after label 1 shows.
                    val colorDivider = if (
                        i != pagerState.pageCount - 1 &&
                        currentPage != i && currentPage != i + 1
                    ) {
                        colorResource(id = R.color.gray_2)
                    } else {
                        trackColor
                    }

                    if (i != pagerState.pageCount - 1) {
                        VerticalDivider(
                            modifier = Modifier.size(width = 1.dp, height = 16.dp),
                            color = colorDivider
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders with type null, so the preview opens on the first page.
 */
@Preview
@Composable
fun PreviewBalanceAndOverpayment() {
    RemainAndOverpaymentWorker()
}
