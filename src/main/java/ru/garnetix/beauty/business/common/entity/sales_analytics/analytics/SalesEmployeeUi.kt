/*
 * Immutable holder for an id, title, type, icon string, profit and sum.
 */
package ru.garnetix.beauty.business.common.entity.sales_analytics.analytics

data class SalesEmployeeUi(
    val icon: String,
    val id: Int,
    val profit: ProfitUi,
    val sum: SumUi,
    val title: String,
    val type: String
)
