/*
 * Shows a filter panel where the user picks which workers appear in the journal and drags them
 * into a new order, then returns the edited list through a callback. FilterWorkers copies
 * GlobalScope.workers into a snapshot state list once, and every edit (a checkbox toggle, a drag,
 * reset or check-all) replaces elements of that list with modified copies, which triggers
 * recomposition. One PagerState is shared by the segment control, the two-page pager and the
 * bottom bar, so all three agree on whether the checkbox page or the reorder page is active.
 * DragItem draws one row of the reorder page. Nothing leaves the panel until Ready passes an
 * ArrayList copy of the list.
 */
package ru.garnetix.beauty.business.feature_journal

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.AutoSizeText
import ru.garnetix.beauty.business.common.compose.SegmentControl
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.compose.drag_and_drop.dragContainer
import ru.garnetix.beauty.business.common.compose.drag_and_drop.draggableItems
import ru.garnetix.beauty.business.common.compose.drag_and_drop.rememberDragDropState
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.GlobalScope

/**
 * Holds all edits in a local list; Cancel only calls onDismiss, while Ready calls onDismiss and
 * then onReadyClicked with the edited workers.
 */
@ExperimentalFoundationApi
@Composable
fun FilterWorkers(
    onReadyClicked: (ArrayList<Worker>) -> Unit,
    onDismiss: () -> Unit,
) {
    // Scope tied to this composable; only the check-all action launches work in it.
    val scope = rememberCoroutineScope()
    // Built once and kept across recompositions, so toggles and moves persist while the panel is
    // shown. Later changes to GlobalScope.workers are not picked up, and this code never writes
    // back to it.
    val workers = remember { GlobalScope.workers.toMutableStateList() }
    // Two titles, so the pager below has exactly two pages: index 0 for selection and index 1 for
    // ordering.
    val tabs = listOf(
        stringResource(R.string.workers),
        stringResource(R.string.order)
    )
    // The page count is read through a lambda, so it follows tabs.size. This same state drives the
    // segment control, the pager and the choice of buttons in the bottom bar.
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    // Stacks the header, the segment control, the pager area and the bottom action bar from top to
    // bottom.
    Column(
        modifier = Modifier
            .background(colorResource(R.color.gray_07_or_gray_06))
            .wrapContentHeight()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // Header row with three texts pinned to the start, center and end of one Box, so the title
        // stays centered whatever the button widths are.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(R.dimen.margin_24dp),
                    bottom = dimensionResource(R.dimen.margin_16dp)
                )
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
        ) {
            // Cancel closes the panel without reporting any edits.
            Text(
                text = stringResource(R.string.cancel),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .rippleClickable { onDismiss() },
                style = textNormal16().copy(color = colorResource(R.color.blue)),
                textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(R.string.filter),
                modifier = Modifier.align(Alignment.Center),
                style = textMedium16().copy(fontWeight = FontWeight.SemiBold),
                textAlign = TextAlign.Center,
            )
            // Ready applies the filter.
            Text(
                text = stringResource(R.string.ready),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .rippleClickable {
                        // The panel is dismissed first. The list is copied in the same click, so
                        // the copy reflects every edit made so far.
                        onDismiss()
                        // ArrayList(workers) copies the elements into a plain list, so the
                        // receiver does not hold the live state list.
                        onReadyClicked.invoke(ArrayList(workers))
                    },
                style = textNormal16().copy(color = colorResource(R.color.blue)),
                textAlign = TextAlign.Center,
            )
        }
        // Tapping a segment and swiping the pager both go through pagerState, so the two stay in
        // sync. Each segment label is taken from tabs by page index.
        SegmentControl(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            pagerState,
        itemText = { page -> tabs[page] }
        )
        // weight(1f) gives the pager all the height left between the header and the bottom bar.
        Box(modifier = Modifier
            .weight(1f)
            .fillMaxSize()) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.wrapContentHeight()
            ) { page ->
                when (page) {
                    // Selection page: one checkbox row per worker in the current list order.
                    0 -> {
                        // A plain scrolling Column composes every row at once, unlike the lazy
                        // list on the reorder page.
                        Column(
                            modifier = Modifier
                                .verticalScroll(rememberScrollState())
                                .padding(dimensionResource(R.dimen.margin_16dp))
                                .background(
                                    colorResource(R.color.white_or_black),
                                    RoundedCornerShape(dimensionResource(R.dimen.margin_16dp))
                                ),
                        ) {
                            // Iterates by index so the click handler can assign back to the same
                            // slot.
                            for (i in workers.indices) {
                                val worker = workers[i]
                                Row(
                                    modifier = Modifier
                                        .rippleClickable {
                                            // Replaces the element with a copy instead of changing
                                            // it, because the state list only notices assignments.
                                            // For example, a worker with journalChecked false
                                            // becomes a copy with true at the same index, and the
                                            // checkbox and the counter below both update.
                                            workers[i] = worker.copy(
                                                journalChecked = !worker.journalChecked
                                            )
                                        }
                                        .padding(
                                            horizontal = dimensionResource(R.dimen.margin_16dp),
                                            vertical = dimensionResource(R.dimen.margin_12dp)
                                        )
                                        .fillMaxWidth(),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.SpaceBetween
                                ) {
                                    // Toggling is handled by the row click
                                    Checkbox(
                                        checked = worker.journalChecked,
                                        onCheckedChange = null,
                                        colors = CheckboxDefaults.colors().copy(
                                            uncheckedBorderColor = colorResource(R.color.gray_5),
                                            checkedBorderColor = colorResource(R.color.blue),
                                            checkedBoxColor = colorResource(R.color.blue)
                                        )
                                    )
                                    // With no small image, a tinted placeholder icon of the same
                                    // size and padding keeps the names aligned.
                                    if (worker.image?.small == null) {
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_empty_client_image),
                                            contentDescription = null,
                                            modifier = Modifier
                                                .padding(
                                                    start = dimensionResource(R.dimen.margin_12dp),
                                                    end = dimensionResource(R.dimen.margin_8dp)
                                                )
                                                .size(28.dp)
                                                .clip(CircleShape),
                                            tint = colorResource(R.color.gray_3)
                                        )
                                    } else {
                                        val url = worker.image?.small?.replace("e=m", "e=s")
                                            ?: "${Api.main}assets/images/staff.png"
                                        // Loads the avatar asynchronously and crops it into a 28dp
                                        // circle.
                                        AsyncImage(
                                            model = ImageRequest.Builder(LocalContext.current)
                                                .data(url)
                                                .build(),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .padding(
                                                    start = dimensionResource(R.dimen.margin_12dp),
                                                    end = dimensionResource(R.dimen.margin_8dp)
                                                )
                                                .size(28.dp)
                                                .clip(CircleShape),
                                            contentScale = ContentScale.Crop
                                        )
                                    }
                                    // The name takes the remaining width and is cut to one line
                                    // with an ellipsis; a null username shows as empty text.
                                    Text(
                                        text = worker.username ?: "",
                                        modifier = Modifier.weight(1f),
                                        color = colorResource(R.color.color_text),
                                        fontSize = textSizeResource(R.dimen.text_size_16sp),
                                        fontFamily = googleSansFamily,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                }
                            }
                        }
                    }
                    else -> {
                        // The list state is remembered inside this page and is shared by the drag
                        // state and the LazyColumn, so both see the same scroll position.
                        val lazyListState = rememberLazyListState()
                        // onMove receives the source and target indices of a move and applies them
                        // to the shared workers list. Both pages therefore show the new order.
                        val dragDropState = rememberDragDropState(
                            lazyListState = lazyListState,
                            onMove = { from: Int, to: Int ->
                                workers.add(to, workers.removeAt(from))
                                // Renumber workers to match the new order
                                for (i in workers.indices) workers[i] = workers[i].copy(orderNumber = i)
                            }
                        )
                        // Rounded card behind the reorder list, matching the card on the selection
                        // page.
                        Column(
                            modifier = Modifier
                                .padding(dimensionResource(R.dimen.margin_16dp))
                                .background(
                                    colorResource(R.color.white_or_black),
                                    RoundedCornerShape(dimensionResource(R.dimen.margin_16dp))
                                ),
                        ) {
                            // The same dragDropState is given to dragContainer here and to
                            // draggableItems below, so each drag updates the list that is being
                            // drawn.
                            LazyColumn(
                                modifier = Modifier.dragContainer(dragDropState),
                                state = lazyListState,
                                contentPadding = PaddingValues(0.dp)
                            ) {
                                // Each worker gets a DragItem row; the modifier from
                                // draggableItems is passed into DragItem as its outer modifier.
                                draggableItems(workers, dragDropState) { modifier, item ->
                                    DragItem(modifier = modifier, item = item)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Bottom action bar between two hairline separators.
        Column {
            Separator(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.7.dp)
                    .background(colorResource(id = R.color.color_separator))
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .height(dimensionResource(R.dimen.size_48dp))
                    .background(colorResource(id = R.color.color_card)),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Reset acts only on the page that is currently shown.
                AutoSizeText(
                    text = stringResource(R.string.reset),
                    modifier = Modifier
                        .wrapContentWidth()
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                        .clickable {
                            // On the selection page it clears every checkbox and leaves the order
                            // as it is.
                            if (pagerState.currentPage == 0) {
                                for (i in workers.indices) {
                                    workers[i] = workers[i].copy(journalChecked = false)
                                }
                            } else {
                                for (i in workers.indices) {
                                    // On the reorder page each slot i is replaced with a copy of
                                    // GlobalScope.cleanWorkers[i] whose orderNumber is 100. The
                                    // whole element is replaced, so journalChecked also takes the
                                    // value from cleanWorkers. cleanWorkers must have at least as
                                    // many entries as workers, or this indexing throws.
                                    workers[i] = GlobalScope.cleanWorkers[i].copy(orderNumber = 100)
                                }
                            }
                        },
                    color = colorResource(R.color.red),
                    fontFamily = googleSansFamily,
                    fontWeight = FontWeight.Medium,
                    fontSize = textSizeResource(R.dimen.text_size_16sp),
                    maxLines = 1
                )
                // The counter and check-all appear only on the selection page; on the reorder page
                // Reset is the only item in the row.
                if (pagerState.currentPage == 0) {
                    // The count is formatted into the checked string resource and recomputed on
                    // every recomposition. For example, 3 ticked out of 5 workers passes 3.
                    AutoSizeText(
                        text = stringResource(
                            R.string.checked,
                            workers.count { it.journalChecked }
                        ),
                        modifier = Modifier
                            .wrapContentWidth()
                            .weight(1f)
                            .align(Alignment.CenterVertically),
                        color = colorResource(R.color.blue),
                        fontFamily = googleSansFamily,
                        fontWeight = FontWeight.Medium,
                        fontSize = textSizeResource(R.dimen.text_size_16sp),
                        maxLines = 1
                    )
                    // Check-all sets journalChecked to true on every worker through the same
                    // replace-by-copy pattern as a single toggle.
                    AutoSizeText(
                        text = stringResource(R.string.check_all),
                        modifier = Modifier
                            .wrapContentWidth()
                            .weight(1f)
                            .align(Alignment.CenterVertically)
                            .clickable {
                                // The loop runs in a coroutine on the remembered scope instead of
                                // directly in the click handler.
                                scope.launch {
                                    for (i in workers.indices) {
                                        workers[i] = workers[i].copy(journalChecked = true)
                                    }
                                }
                            },
                        color = colorResource(R.color.blue),
                        fontFamily = googleSansFamily,
                        fontWeight = FontWeight.Medium,
                        fontSize = textSizeResource(R.dimen.text_size_16sp),
                        maxLines = 1
                    )
                }
            }
            // Closing separator under the action bar.
            Separator(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.7.dp)
                    .background(colorResource(id = R.color.color_separator))
            )
        }
    }
}

/**
 * One row of the reorder list: avatar or placeholder, the worker's name, and a drag indicator
 * icon. The caller's modifier is applied before the row's own padding, so whatever draggableItems
 * supplies wraps the whole padded row.
 */
@Composable
fun DragItem(
    modifier: Modifier = Modifier,
    item: Worker
) {
    // SpaceBetween together with the weighted name pushes the drag indicator to the end of the
    // row.
    Row(
        modifier = modifier
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_12dp)
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // This placeholder has only end padding, unlike the selection page, because this row has
        // no checkbox before the avatar.
        if (item.image?.small == null) {
            Icon(
                painter = painterResource(id = R.drawable.ic_empty_client_image),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = dimensionResource(R.dimen.margin_8dp))
                    .size(28.dp)
                    .clip(CircleShape),
                tint = colorResource(R.color.gray_3)
            )
        } else {
            val url = item.image?.small?.replace("e=m", "e=s")
                ?: "${Api.main}assets/images/staff.png"
            // The same 28dp circular crop as the avatars on the selection page.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(url)
                    .build(),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = dimensionResource(R.dimen.margin_8dp))
                    .size(28.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        }
        // The name fills the space between the avatar and the indicator and is cut to one line.
        Text(
            text = item.username ?: "",
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.color_text),
            fontSize = textSizeResource(R.dimen.text_size_16sp),
            fontFamily = googleSansFamily,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Drag indicator icon at the end of the row, with no content description.
        Image(
            painter = painterResource(id = R.drawable.ic_drag_indicator),
            contentDescription = null
        )
    }
}
