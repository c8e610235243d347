/*
 * Holds category-grouped services, deal id and discount, defaulting to empty and zero.
 */
package ru.garnetix.beauty.business.feature_deals.services_in_use.mvi

data class DealServicesState(
    val servicesGroups: List<DealServiceCategoryGroup> = emptyList(),
    val dealId: Long = 0L,
    val defaultDiscount: Int = 0
)
