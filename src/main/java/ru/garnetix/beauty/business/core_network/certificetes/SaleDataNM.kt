/*
 * Holds a selling window whose two bounds both default to null, so either may be absent.
 */
package ru.garnetix.beauty.business.core_network.certificetes

data class SaleDataNM(
    val sellingFrom: String? = null,
    val sellingTo: String? = null
)
