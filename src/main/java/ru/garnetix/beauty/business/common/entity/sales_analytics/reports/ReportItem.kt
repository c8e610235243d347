/*
 * One report row with its title, optional icon, profit, sum and stats.
 */
package ru.garnetix.beauty.business.common.entity.sales_analytics.reports

data class ReportItem(
    val id: Int,
    val icon: String?,
    val profit: Profit,
    val stats: List<Stat>,
    val sum: Sum,
    val title: String
)
