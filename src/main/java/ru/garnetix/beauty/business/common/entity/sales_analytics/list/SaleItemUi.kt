/*
 * One sale row prepared for display, with item counts, time, optional client details, and amounts
 * kept as text except for the numeric debt.
 */
package ru.garnetix.beauty.business.common.entity.sales_analytics.list

data class SaleItemUi(
    val id: Long,
    val services: Int,
    val products: Int,
    val giftCards: Int,
    val time: String,
    val clientId: Int,
    val clientIcon: String?,
    val clientName: String?,
    val clientPhone: String?,
    val sumForPay: String,
    val debt: Double?,
    val payed: String,
    val profit: String
)
