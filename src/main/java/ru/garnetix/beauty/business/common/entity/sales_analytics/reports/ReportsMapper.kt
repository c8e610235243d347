/*
 * Maps a reports response into report items, copying each field into domain types.
 */
package ru.garnetix.beauty.business.common.entity.sales_analytics.reports

import ru.garnetix.beauty.business.common.data.network.entity.response.sales.SalesReportsResponse

/**
 * Keeps one item per response entry, in the same order; a null stat percent becomes 0, while
 * profit and sum percents are copied as given.
 */
fun SalesReportsResponse.SalesReports.toReportItems(): List<ReportItem> = list.map { item ->
    ReportItem(
        id = item.id,
        icon = item.icon,
        profit = Profit(item.profit.percent, item.profit.value),
        stats = item.stats.map { s ->
            Stat(s.percent ?: 0, s.title, s.value)
        },
        sum = Sum(item.sum.percent, item.sum.value),
        title = item.title
    )
}
