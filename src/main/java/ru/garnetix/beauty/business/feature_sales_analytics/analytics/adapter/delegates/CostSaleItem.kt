/*
 * Carries one bar's percent and color string from a cost chart entry.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.analytics.adapter.delegates

internal data class CostSaleItem(
    val percent: Int,
    val color: String
)
