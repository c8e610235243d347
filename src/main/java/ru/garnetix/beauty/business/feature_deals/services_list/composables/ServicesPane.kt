/*
 * Renders the service-selection screen as a scaffold whose top-bar back and save actions, and each
 * list-item click, go to the caller as ServicesIntent values. The body depends on state: nothing
 * while state.isLoading, a plain window-colored box when the paged list has no items and is not
 * refreshing, and otherwise the paged list with per-id overrides above a navigation-bar spacer.
 * Paging items are collected here from state.servicesList, so a null flow leaves only the blank
 * box.
 */
package ru.garnetix.beauty.business.feature_deals.services_list.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.toDp
import ru.garnetix.beauty.business.common.compose.top_bars.IconAction
import ru.garnetix.beauty.business.common.compose.top_bars.TopBar
import ru.garnetix.beauty.business.common.utils.EdgeToEdge
import ru.garnetix.beauty.business.feature_deals.services_list.mvi.SelectableDealServiceUi
import ru.garnetix.beauty.business.feature_deals.services_list.mvi.ServicesIntent
import ru.garnetix.beauty.business.feature_deals.services_list.mvi.ServicesState

@Composable
fun ServicesPane(
    state: ServicesState,
    onIntent: (ServicesIntent) -> Unit,
) {
    val pagedFlow = state.servicesList
    // The flow is collected only when it is non-null, so items is null when there is no flow.
    val items = pagedFlow?.collectAsLazyPagingItems()
    val refreshState = items?.loadState
    val isPagingLoading = refreshState?.refresh is LoadState.Loading
    // A null items counts as zero, so a missing flow is treated as empty.
    val isPagingEmpty = (items?.itemCount ?: 0) == 0
    val serviceModelById = state.servicesOverride

    Scaffold(
        topBar = {
            TopBar(
                onBackClick = { onIntent(ServicesIntent.OnBackClick) },
                title = stringResource(R.string.select_services),
                actions = {
                    IconAction(
                        iconRes = R.drawable.ic_save_day_night,
                        onClick = { onIntent(ServicesIntent.OnSaveClick) },
                    )
                },
            )
        },
        contentWindowInsets = WindowInsets(0.dp),
    ) { innerPadding: PaddingValues ->
        if (state.isLoading) return@Scaffold
        // Zero items with refresh in LoadState.Loading falls to the else branch, so the list is
        // shown during the first load instead of the blank box.
        if (isPagingEmpty && !isPagingLoading) {
            Box(
                Modifier
                    .background(colorResource(R.color.color_window))
                    .fillMaxSize()
            )
        } else {
            // With null items, isPagingEmpty is true and isPagingLoading is false, so this branch
            // only runs with non-null items. The check still gives the smart cast.
            if (items != null) {
                Column(Modifier.fillMaxSize()) {
                    // weight(1f) lets the list fill the height left above the spacer. The click
                    // lambda is remembered per onIntent, so it keeps the same instance across
                    // recompositions.
                    ServicesList(
                        modifier = Modifier
                            .padding(innerPadding)
                            .background(colorResource(R.color.color_window))
                            .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                            .imePadding()
                            .weight(1f)
                            .fillMaxSize(),
                        lazyPagingItems = items,
                        overridesById = serviceModelById,
                        onItemClick = remember(onIntent) {
                            { service: SelectableDealServiceUi -> onIntent(ServicesIntent.OnServiceClick(service)) }
                        },
                    )
                    // contentWindowInsets is zero, so the scaffold adds no bottom inset. This
                    // spacer reserves the navigation-bar height instead.
                    Spacer(Modifier.height(EdgeToEdge.navigationBarHeight.toDp()))
                }
            }
        }
    }
}

@Preview
@Composable
fun ServicesPanePreview() {
    // Uses a default ServicesState and ignores intents.
    ServicesPane(
        state = ServicesState(),
        onIntent = {},
    )
}
