/*
 * Holds an optional selling date range; both bounds default to null.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

data class SaleDataNM(
    val sellingFrom: String? = null,
    val sellingTo: String? = null
)
