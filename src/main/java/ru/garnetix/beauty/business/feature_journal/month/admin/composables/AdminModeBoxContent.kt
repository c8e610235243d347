/*
 * Builds the admin month journal body: a fixed corner tile at the top left, a vertically scrolling
 * column of worker cards below it, and a horizontal pager with one page per month. The worker
 * column and every page use the same vertical scroll state, so worker rows and page rows scroll
 * together. The worker list is read from GlobalScope.scheduleWorkers and passed to each page, so
 * both sides use the same row order. Worker taps go to onWorkerClicked, while day and table taps
 * are passed on to AdminModePage.
 */
package ru.garnetix.beauty.business.feature_journal.month.admin.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal10
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_journal.R
import ru.garnetix.beauty.business.feature_journal.month.admin.Day
import ru.garnetix.beauty.business.feature_journal.month.admin.mvi.AdminModeState

/**
 * Private composable with a BoxScope receiver, so it can only be called inside a Box. cellSize,
 * onDayClicked and onTableClicked are not used here; they are forwarded unchanged to each page.
 * Because onWorkerClicked is nullable, worker cards still show a ripple when it is null, but a tap
 * then does nothing.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun BoxScope.AdminModeBoxContent(
    verticalScrollState: ScrollState,
    pagerState: PagerState,
    state: AdminModeState,
    onWorkerClicked: ((Int) -> Unit)?,
    cellSize: Float,
    onDayClicked: (Day) -> Unit,
    onTableClicked: (col: Int, row: Day) -> Unit
) {

    // Read directly from the global holder on each composition rather than from state. The same
    // list drives the cards here and the rows in AdminModePage, so its order sets the row order on
    // both sides.
    val workerList = GlobalScope.scheduleWorkers

    // Clip open to the right and bottom, so the column's shadow is cut off at the top
    val rightCorner = remember {
        // The path starts at the origin, runs right to x = size.height, down to Float.MAX_VALUE
        // and back to x = 0. It uses the height as the right edge, so on a column 1000px tall and
        // 150px wide the clip reaches x = 1000. The shadow can therefore spill to the right and
        // below but is cut at the top and left edges.
        GenericShape { size, _ ->
            lineTo(size.height, 0f)
            lineTo(size.height, Float.MAX_VALUE)
            lineTo(0f, Float.MAX_VALUE)
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this Box all of the Column's height. Its three children all start at
        // TopStart and overlap. The pager keeps the default z-index, so the worker column (1f) and
        // the corner tile (2f) are drawn above its left edge.
        Box(
            modifier = Modifier
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // Fills the 54dp band above the worker column. It uses z-index 2, above the column's
            // 1, so the column's 16dp shadow cannot cover it. The window-colored background sits
            // behind a card-colored rounded tile inset by 4dp.
            Image(
                painter = painterResource(id = R.drawable.ic_schedule_corner),
                contentDescription = null,
                modifier = Modifier
                    .background(colorResource(id = R.color.color_window))
                    .height(54.dp)
                    .height(54.dp)
                    .padding(horizontal = 4.dp, vertical = 4.dp)
                    .zIndex(2f)
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_8dp)))
                    .background(
                        color = colorResource(id = R.color.color_card),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_8dp))
                    )
            )

            // The 54dp top padding matches the corner tile's height, so the first card starts just
            // below it. verticalScroll is applied after clip and shadow, so the cards scroll
            // inside a fixed shadowed frame.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(top = 54.dp)
                    .clip(rightCorner)
                    .zIndex(1f)
                    .shadow(16.dp, ambientColor = colorResource(id = R.color.black_or_white), spotColor = colorResource(id = R.color.black_or_white))
                    .background(colorResource(id = R.color.color_window))
                    .verticalScroll(verticalScrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // An index loop is used so the first and last cards can get an extra 2dp of outer
                // padding.
                for (i in workerList.indices) {
                    val worker = workerList[i]


                    // The padding stacks: a middle card has 2dp + 2dp at the sides and 2dp at top
                    // and bottom, leaving 52 - 4 = 48dp of content height. The first or last card
                    // loses another 2dp, leaving 46dp. A single worker is both first and last,
                    // leaving 44dp.
                    Box(
                        modifier = Modifier
                            .width(54.dp)
                            .height(52.dp)
                            .padding(top = if (i == 0) 2.dp else 0.dp)
                            .padding(horizontal = 2.dp)
                            .padding(bottom = if (i == workerList.size - 1) 2.dp else 0.dp)
                            .padding(
                                2.dp
                            )
                            .zIndex(2f)
                            .background(
                                colorResource(id = R.color.color_card),
                                shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_8dp))
                            )
                            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_8dp)))
                            .rippleClickable {
                                // Passes the worker's id, not its index; a null callback makes the
                                // tap a no-op.
                                onWorkerClicked?.invoke(worker.id)
                            },
                        contentAlignment = Alignment.TopStart
                    ) {

                        // Workers with no small image get their shortName in a 28dp gray circle;
                        // all others get a remote avatar of the same size and position.
                        if (worker.image?.small == null) {
                            Text(
                                text = worker.shortName,
                                modifier = Modifier
                                    .padding(top = 4.dp)
                                    .size(28.dp)
                                    .align(Alignment.TopCenter)
                                    .clip(shape = CircleShape)
                                    .background(
                                        color = colorResource(id = R.color.gray_3)
                                    )
                                    .wrapContentHeight(Alignment.CenterVertically),
                                textAlign = TextAlign.Center,
                                style = textNormal14().copy(
                                    color = colorResource(R.color.white),
                                    fontWeight = FontWeight.Medium
                                )
                            )
                        } else {
                            // Each "e=m" in the small-image URL is replaced with "e=s" before Coil
                            // loads it. The result is cropped to fill the 28dp circle.
                            AsyncImage(
                                modifier = Modifier
                                    .padding(top = 4.dp)
                                    .size(28.dp)
                                    .align(Alignment.TopCenter)
                                    .clip(shape = CircleShape),
                                model = ImageRequest.Builder(LocalContext.current)
                                    .data(
                                        worker.image?.small?.replace(
                                            "e=m", "e=s"
                                        )
                                            ?: (Api.main + "assets/images/staff.png")
                                    )
                                    .build(),
                                contentDescription = "",
                                contentScale = ContentScale.Crop
                            )
                        }

                        // A null username shows as empty text. The name is trimmed and kept to one
                        // ellipsized line at the bottom of the card, so long names never push the
                        // card taller.
                        Text(
                            text = worker.username?.trim().orEmpty(),
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(vertical = 2.dp),
                            color = colorResource(R.color.color_text),
                            softWrap = false,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = textNormal10()
                        )
                    }
                }
            }

            // The page count comes from pagerState, and the key lambda indexes state.years, so
            // every page index must exist there. The key joins year and month as plain text, for
            // example 2024 and 3 give "20243". This keeps each page's composition tied to its
            // month if the list shifts.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier,
                key = {
                    "" + state.years[it].year + state.years[it].month
                }
            ) { page ->
                AdminModePage(
                    state = state,
                    verticalScrollState = verticalScrollState,
                    cellSize = cellSize,
                    onDayClicked = onDayClicked,
                    workerList = workerList,
                    onTableClicked = onTableClicked,
                    page = page
                )

            }

        }
    }
}
