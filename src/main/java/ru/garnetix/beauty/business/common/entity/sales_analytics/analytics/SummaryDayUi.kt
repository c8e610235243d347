/*
 * Holds one summary as an analytics item: a result tag, string totals and percentage, a single
 * chart, and an integer sales count.
 */
package ru.garnetix.beauty.business.common.entity.sales_analytics.analytics

data class SummaryDayUi(
    val summaryResult: SummaryResult,
    val summaryResultAmount: String,
    val profitabilityPercentage: String,
    val chartData: ChartUi,
    val salesSum: String,
    val costSum: String,
    val salesAmount: Int,
    val averageCheck: String
) : SalesAnalyticsItem
