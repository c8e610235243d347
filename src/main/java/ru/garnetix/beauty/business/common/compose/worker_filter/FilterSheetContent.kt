/*
 * Builds a filter sheet with two pages, where page 0 is workers and any other page is categories.
 * A header row holds cancel, a title and a next-or-ready action; below it, a segment control and a
 * horizontal pager share one PagerState, and a bottom bar offers reset, a selected count and
 * check-all. Each action reads pagerState.currentPage when it runs and passes the result on as a
 * workers-page flag. The sheet never changes the selection itself: it reads FilterState and
 * reports every change through the callbacks passed to its constructor.
 */
package ru.garnetix.beauty.business.common.compose.worker_filter

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.AutoSizeText
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.SegmentControl
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.R

/**
 * Holds only callbacks and shared state; the parent owns and updates pagerState, state and the two
 * MutableState values, and the sheet recomposes when they change.
 */
internal class FilterSheetContent(
    private val onDismiss: () -> Unit,
    private val pagerState: PagerState,
    private val state: FilterState,
    private val onNextClicked: ((Boolean, Boolean) -> Unit)?,
    private val onApplyFilter: ((Boolean, Boolean) -> Unit)?,
    private val list: List<String>,
    private val onCategorySelected: (Int) -> Unit,
    private val rememberedText: MutableState<String>,
    private val textFieldLoaded: MutableState<Boolean>,
    private val onWorkerSelected: (Int) -> Unit,
    private val onCheckAll: ((Boolean, Boolean) -> Unit)?
) {

    /**
     * Is called as an extension on the caller's ColumnScope, so it must be placed inside a Column;
     * it draws the header first and the paged body below it.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun ColumnScope.invoke() {

        // The two padding calls add up, giving 24 on top, 16 at the bottom and 16 on each side.
        val headerModifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(R.dimen.margin_24dp),
                bottom = dimensionResource(R.dimen.margin_16dp)
            )
            .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
        Box(headerModifier) { Header() }

        Column(
            modifier = Modifier
                .background(colorResource(R.color.gray_07_or_gray_06))
                .wrapContentHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Shares pagerState with the pager below, so the segment control and the pager stay on
            // the same page; each segment label is read as list[index], so list needs an entry for
            // every index the control asks for.
            SegmentControl(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(R.dimen.margin_16dp))
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                state = pagerState,
                itemText = {
                    list[it]
                }
            )
            // weight(1f) gives the pager the height left in the inner Column after the segment
            // control and the bottom bar.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .weight(1f)
            ) {
                // Creates a new page-content object on each page composition and draws it for the
                // page index it.
                with(FilterSheetPageContent(
                    state = state,
                    onCategorySelected = onCategorySelected,
                    rememberedText = rememberedText,
                    textFieldLoaded = textFieldLoaded,
                    onWorkerSelected = onWorkerSelected,
                )) { invoke(it) }
            }

            // Bottom bar with a separator above and below, holding the reset action, the count and
            // check-all.
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                Separator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.7.dp)
                        .background(colorResource(R.color.color_separator))
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .height(dimensionResource(R.dimen.size_48dp))
                        .background(colorResource(R.color.color_card)),
                    verticalAlignment = Alignment.Top
                ) {
                    ResetAndCount()
                }
                Separator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.7.dp)
                        .background(colorResource(R.color.color_separator))
                )
            }
        }

    }

    /**
     * Splits the row into three equal parts with weight(1f) on each text; the middle count is the
     * only one that cannot be clicked.
     */
    @Composable
    private fun RowScope.ResetAndCount() {
        AutoSizeText(
            text = stringResource(R.string.reset),
            modifier = Modifier
                .wrapContentWidth()
                .weight(1f)
                .align(Alignment.CenterVertically)
                .clickable {
                    // false means clear all; the second argument is true on the workers page, so
                    // reset only affects the list being shown. A null callback makes the click do
                    // nothing.
                    onCheckAll?.invoke(false, pagerState.currentPage == 0)
                },
            color = colorResource(R.color.red),
            fontSize = textSizeResource(R.dimen.text_size_16sp),
            fontFamily = googleSansFamily,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
        // Counts only the current page's list; for example, with 3 of 5 workers selected on page
        // 0, the label gets 3 whatever is selected among the categories.
        val selectedCount = if (pagerState.currentPage == 0) {
            state.workers.count { it.selected }
        } else {
            state.categories.count { it.isSelected }
        }

        AutoSizeText(
            text = stringResource(R.string.checked, selectedCount),
            modifier = Modifier
                .wrapContentWidth()
                .weight(1f)
                .align(Alignment.CenterVertically),
            color = colorResource(R.color.blue),
            fontSize = textSizeResource(R.dimen.text_size_16sp),
            fontFamily = googleSansFamily,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )

        AutoSizeText(
            text = stringResource(R.string.check_all),
            modifier = Modifier
                .wrapContentWidth()
                .weight(1f)
                .align(Alignment.CenterVertically)
                .clickable {
                    // Same call as reset but with true, asking the caller to select every item on
                    // the current page.
                    onCheckAll?.invoke(true, pagerState.currentPage == 0)
                },
            color = colorResource(R.color.blue),
            fontSize = textSizeResource(R.dimen.text_size_16sp),
            fontFamily = googleSansFamily,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }

    /**
     * Lays out cancel at the start, the title in the center and the next-or-ready action at the
     * end of one Box.
     */
    @Composable
    private fun BoxScope.Header() {
        Text(
            text = stringResource(R.string.cancel),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .rippleClickable {
                    onDismiss()
                },
            style = textNormal16().copy(color = colorResource(R.color.blue)),
            textAlign = TextAlign.Center
        )

        Text(
            text = stringResource(R.string.workers),
            modifier = Modifier
                .align(Alignment.Center),
            style = textMedium16().copy(fontWeight = FontWeight.SemiBold),
            textAlign = TextAlign.Center
        )

        // Keeps one lambda across recompositions until a key changes; it still reads the page and
        // the selection when clicked, so it does not act on an old page.
        val onNextClick = remember(pagerState, state, onNextClicked, onDismiss, onApplyFilter) {
            {
                val page = pagerState.currentPage
                val isAnySelected = if (page == 0) {
                    state.workers.any { it.selected }  // Проверка на сотрудников
                } else {
                    state.categories.any { it.isSelected }  // Проверка на категории
                }

                // In selection mode a click with nothing selected does nothing and the sheet stays
                // open; when something is selected, it calls onNextClicked with true and then
                // closes.
                if (state.showSelection) {
                    if (isAnySelected) {
                        onNextClicked?.invoke(true, page == 0)
                        onDismiss()
                    }
                } else {
                    // Outside selection mode the filter is applied even when nothing is selected,
                    // with false passed on, and the sheet always closes.
                    onApplyFilter?.invoke(isAnySelected, page == 0)
                    onDismiss()
                }
            }
        }

        // Computed again at composition, apart from the click lambda, so the colour follows the
        // selection shown now.
        val isAnySelectedForColor = if (pagerState.currentPage == 0) {
            state.workers.any { it.selected }
        } else {
            state.categories.any { it.isSelected }
        }

        // Gray exactly in the case where the click is ignored, that is, selection mode with
        // nothing selected on the current page; blue otherwise.
        val colorRes = if (state.showSelection && !isAnySelectedForColor) R.color.gray_2 else R.color.blue
        Text(
            text = stringResource(if (state.showSelection) R.string.next else R.string.ready),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .rippleClickable(onClick = onNextClick),
            style = textNormal16().copy(color = colorResource(colorRes)),
            textAlign = TextAlign.Center,
        )

    }
}
