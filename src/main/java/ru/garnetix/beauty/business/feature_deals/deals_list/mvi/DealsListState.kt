/*
 * Holds the deals screen state: a paged flow of deal items, a plain override list, and loading and
 * refresh flags.
 */
package ru.garnetix.beauty.business.feature_deals.deals_list.mvi

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

data class DealsListState(
    val isLoading: Boolean = true,
    var dealsList: Flow<PagingData<DealItemUi>>? = null,
    var dealsOverride: List<DealItemUi> = emptyList(),
    val isRefreshing: Boolean = false
)
