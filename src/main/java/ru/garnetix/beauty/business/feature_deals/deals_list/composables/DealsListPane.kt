/*
 * Renders the deals list screen from a DealsListState and sends every user action back through
 * onIntent as a DealsListIntent. Paged deals are collected as lazy paging items. Before a deal is
 * drawn, an entry in state.dealsOverride with the same id replaces it. The body draws nothing
 * while state.isLoading is set, a promo when there are no items and no refresh is loading, and a
 * pull-to-refresh list otherwise. The add button is hidden while loading, while there are no items
 * and while the list is being scrolled.
 */
package ru.garnetix.beauty.business.feature_deals.deals_list.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey

import ru.garnetix.beauty.business.common.compose.toDp
import ru.garnetix.beauty.business.common.utils.EdgeToEdge
import ru.garnetix.beauty.business.feature_deals.R
import ru.garnetix.beauty.business.feature_deals.deals_list.mvi.DealItemUi
import ru.garnetix.beauty.business.feature_deals.deals_list.mvi.DealsListIntent
import ru.garnetix.beauty.business.feature_deals.deals_list.mvi.DealsListState
import ru.garnetix.beauty.business.feature_deals.promo.composables.DealsPromo

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DealsListPane(
    state: DealsListState,
    onIntent: (DealsListIntent) -> Unit
) {
    val pullToRefreshState = rememberPullToRefreshState()
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

    // dealsList may be null; then pagingItems is null and every count below falls back to 0, so
    // the screen is treated as empty.
    val pagingItems = state.dealsList?.collectAsLazyPagingItems()
    val isPagingLoading = pagingItems?.loadState?.refresh is LoadState.Loading
    // A null pager and a pager with zero loaded items both count as empty, for example before the
    // first page arrives.
    val isPagingEmpty = (pagingItems?.itemCount ?: 0) == 0

    // The lookup map is rebuilt only when dealsOverride changes; if two overrides share an id,
    // associateBy keeps the later one.
    val overridesById = remember(state.dealsOverride) {
        state.dealsOverride.associateBy { it.id }
    }
    val listState = rememberLazyListState()
    // derivedStateOf makes readers of isScrolling recompose only when the scroll-in-progress flag
    // flips, not on every scroll frame.
    val isScrolling by remember { derivedStateOf { listState.isScrollInProgress } }

    // The top bar gets the collapse behaviour only when at least one item is loaded and gets null
    // otherwise, while the nested-scroll connection stays attached in both cases.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            DealsListTopBar(
                onBackClick = { onIntent(DealsListIntent.OnBackClicked) },
                behavior = if ((pagingItems?.itemCount ?: 0) > 0) scrollBehavior else null
            )
        },
        floatingActionButton = {

            AnimatedVisibility(
                visible = !state.isLoading && !isPagingEmpty && !isScrolling,
                enter = fadeIn(tween(200)) + scaleIn(tween(220), initialScale = 0.6f),
                exit = fadeOut(tween(150)) + scaleOut(tween(180), targetScale = 0.6f),
            ) {
                // contentWindowInsets is zeroed further down, so the bottom padding adds the
                // navigation bar height itself to keep the button above it.
                FloatingActionButton(
                    modifier = Modifier.padding(
                        end = dimensionResource(id = R.dimen.margin_16dp),
                        bottom = dimensionResource(id = R.dimen.margin_16dp) +
                                EdgeToEdge.navigationBarHeight.toDp()
                    ),
                    containerColor = colorResource(id = R.color.blue),
                    contentColor = colorResource(id = R.color.white_or_black),
                    onClick = { onIntent(DealsListIntent.AddDealClicked) },
                ) { Icon(Icons.Default.Add, contentDescription = null) }
            }
        },
        containerColor = colorResource(R.color.transparent),
        contentColor = colorResource(R.color.transparent),
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { paddingValues ->
        if (state.isLoading) return@Scaffold
        // Promo appears only when the list is empty and the refresh load is not in Loading. During
        // a first load with 0 items, the list branch is shown instead, with an empty list under
        // the refresh box.
        if (isPagingEmpty && !isPagingLoading) {
            DealsPromo(
                modifier = Modifier.padding(paddingValues),
                onCreateDealClick = { onIntent(DealsListIntent.AddDealClicked) }
            )
        } else {
            // The same pullToRefreshState drives both the box and its indicator so they stay in
            // step. The spinner follows state.isRefreshing, not the paging load state.
            PullToRefreshBox(
                isRefreshing = state.isRefreshing,
                onRefresh = { onIntent(DealsListIntent.OnRefresh) },
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                state = pullToRefreshState,
                indicator = {
                    PullToRefreshDefaults.Indicator(
                        state = pullToRefreshState,
                        isRefreshing = state.isRefreshing,
                        modifier = Modifier.align(Alignment.TopCenter),
                        containerColor = colorResource(R.color.color_card),
                        color = colorResource(R.color.color_text)
                    )
                }
            ) {
                LazyColumn(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = 0.dp
                    ),
                    state = listState
                ) {
                    // Leading gap so the first card does not touch the top edge.
                    item {
                        Spacer(Modifier.height(height = dimensionResource(R.dimen.margin_16dp)))
                    }

                    // Keys come from deal ids so rows keep their identity as pages load.
                    // LazyColumn requires these keys to be unique among loaded items. With a null
                    // pager, count is 0 and the key is null.
                    items(
                        count = pagingItems?.itemCount ?: 0,
                        key = pagingItems?.itemKey { it.id },
                        contentType = { "deal" }
                    ) { index ->
                        val item = pagingItems?.get(index) ?: return@items
                        // The row is skipped when paging returns null for the index. Otherwise an
                        // override with the same id wins over the paged deal.
                        val itemUi = overridesById[item.id] ?: item
                        // Every action except the click captures itemUi, so intents carry the
                        // overridden deal when one exists. The click forwards whatever DealItem
                        // passes to it.
                        DealItem(
                            deal = itemUi,
                            onDealClick = { onIntent(DealsListIntent.OnDealItemClicked(it)) },
                            onStart = { onIntent(DealsListIntent.OnStart(itemUi)) },
                            onStop = { onIntent(DealsListIntent.OnStop(itemUi)) },
                            onRepeat = { onIntent(DealsListIntent.OnRepeat(itemUi)) },
                            onArchive = { onIntent(DealsListIntent.OnArchive(itemUi)) },
                            onRemove = { onIntent(DealsListIntent.OnRemove(itemUi)) },
                            onPublish = { onIntent(DealsListIntent.OnPublishClicked(itemUi)) }
                        )
                        // The gap after each card, together with the leading spacer, gives equal
                        // spacing between and around cards.
                        Spacer(modifier = Modifier.height(height = dimensionResource(R.dimen.margin_16dp)))
                    }

                    item {
                        // A fixed trailing space after the last deal.
                        Spacer(Modifier.height(height = 48.dp))
                    }

                }
            }
        }
    }
}

/**
 * Preview with a default DealsListState, so what it shows depends on that state's default loading
 * flags and list.
 */
@Composable
@Preview(showBackground = true)
fun DealsListPanePreview() {
    DealsListPane(
        state = DealsListState(),
        onIntent = {}
    )
}
