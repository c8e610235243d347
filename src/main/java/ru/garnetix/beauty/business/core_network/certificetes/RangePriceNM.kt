/*
 * Describes a price range with bounds and discount as strings; the id defaults to null and may be
 * omitted.
 */
package ru.garnetix.beauty.business.core_network.certificetes

data class RangePriceNM(
    val priceId: String? = null,
    val priceFrom: String,
    val priceTo: String,
    val priceDiscount: String
)
