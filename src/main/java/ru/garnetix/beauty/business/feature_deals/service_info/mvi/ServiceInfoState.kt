/*
 * Screen state: a loading flag that starts true, the current deal service and its employee rows.
 */
package ru.garnetix.beauty.business.feature_deals.service_info.mvi

import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealService

data class ServiceInfoState(
    val isLoading: Boolean = true,
    val service: DealService? = null,
    val employeesList: List<DealServiceEmployee> = listOf(),
)
