/*
 * Pairs one deal service category with the list of deal services grouped under it.
 */
package ru.garnetix.beauty.business.feature_deals.services_in_use.mvi

import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealService
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealServiceCategory

data class DealServiceCategoryGroup(
    val category: DealServiceCategory,
    val services: List<DealService>
)
