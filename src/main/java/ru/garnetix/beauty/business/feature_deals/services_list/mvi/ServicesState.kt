/*
 * Screen state: the paged services flow, null until set, plus rows keyed by service id and the
 * default discount.
 */
package ru.garnetix.beauty.business.feature_deals.services_list.mvi

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

data class ServicesState(
    val isLoading: Boolean = true,
    val servicesList: Flow<PagingData<SelectableDealServiceUi>>? = null,
    val servicesOverride: Map<Long, SelectableDealServiceUi> = emptyMap(),
    val defaultDiscount: Int = 0
)
