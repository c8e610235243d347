/*
 * Holds one bar of the cost chart: its percent and colour.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales.analytics.adapter.delegates

internal data class CostSaleItem(
    val percent: Int,
    val color: String
)
