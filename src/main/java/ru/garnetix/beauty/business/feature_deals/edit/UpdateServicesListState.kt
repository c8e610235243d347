/*
 * Replaces the deal's service list and recomputes the deal discount from it, taking the lowest
 * service discount as the value.
 */
package ru.garnetix.beauty.business.feature_deals.edit

import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditState
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealService

internal fun updateServicesListState(state: DealEditState, servicesList: List<DealService>): DealEditState {
    // An empty list yields 0.
    val minServiceDiscount = servicesList.minOfOrNull { it.discount } ?: 0
    // For discounts 10, 20, 10 there are two distinct values, so isFloating is true and value is
    // 10.
    val hasDifferentDiscounts = servicesList.map { it.discount }.distinct().size > 1
    val updatedDiscount = state.deal.discount.copy(
        value = minServiceDiscount,
        isFloating = hasDifferentDiscounts,
    )
    return state.copy(
        deal = state.deal.copy(
            discount = updatedDiscount,
            serviceList = servicesList,
        )
    )
}
