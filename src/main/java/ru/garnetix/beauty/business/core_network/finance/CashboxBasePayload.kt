/*
 * Holds cashbox fields; id is required, and every other field may be null.
 */
package ru.garnetix.beauty.business.core_network.finance

data class CashboxBasePayload(
    val id: Long,
    val title: String?,
    val typeId: String?,
    val beginBalance: String?,
    val beginBalanceDate: String?,
    val statusId: String?,
    val responsibleId: Int?,
    val comment: String?
)
