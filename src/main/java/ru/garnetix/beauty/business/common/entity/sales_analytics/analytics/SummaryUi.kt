/*
 * Has the same fields as SummaryDayUi, except that chartData holds a list of charts rather than a
 * single one.
 */
package ru.garnetix.beauty.business.common.entity.sales_analytics.analytics

data class SummaryUi(
    val summaryResult: SummaryResult,
    val summaryResultAmount: String,
    val profitabilityPercentage: String,
    val chartData: List<ChartUi>,
    val salesSum: String,
    val costSum: String,
    val salesAmount: Int,
    val averageCheck: String

) : SalesAnalyticsItem
