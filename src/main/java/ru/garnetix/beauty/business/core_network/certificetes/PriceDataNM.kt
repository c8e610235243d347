/*
 * Holds price data: a price type string, a list of fixed prices and one range price.
 */
package ru.garnetix.beauty.business.core_network.certificetes

data class PriceDataNM(
    val priceType: String,
    val fixedPriceList: List<FixedPriceNM>,
    val rangePrice: RangePriceNM
)
