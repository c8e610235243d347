/*
 * Groups the sales that are shown under one date string.
 */
package ru.garnetix.beauty.business.common.entity.sales_analytics.list

data class SalesByDate(
    val date: String,
    val sales: List<SaleItemUi>
)
