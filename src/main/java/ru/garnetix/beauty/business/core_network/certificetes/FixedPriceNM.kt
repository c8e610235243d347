/*
 * Holds one fixed price row, all strings, for template price fields.
 */
package ru.garnetix.beauty.business.core_network.certificetes

data class FixedPriceNM(
    val priceId: String,
    val price: String,
    val discount: String,
    val discountType: String,
)
