/*
 * Holds optional bank account details; any of the seven fields may be null.
 */
package ru.garnetix.beauty.business.core_network.finance

data class AccountPayload(
    val raschAccount: String?,
    val korespAccount: String?,
    val bik: String?,
    val city: String?,
    val bankName: String?,
    val inn: String?,
    val kpp: String?
)
