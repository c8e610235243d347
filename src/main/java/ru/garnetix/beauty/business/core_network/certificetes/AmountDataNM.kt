/*
 * Holds an amount and its type, both kept as strings.
 */
package ru.garnetix.beauty.business.core_network.certificetes

data class AmountDataNM(
    val amountType: String,
    val amount: String
)
