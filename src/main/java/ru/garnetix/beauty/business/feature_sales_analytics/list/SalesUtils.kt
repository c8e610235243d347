package ru.garnetix.beauty.business.feature_sales_analytics.list

import ru.garnetix.beauty.business.common.entity.sales_analytics.list.SalesByDate

/**
 * Total sales across all dates; an empty list gives 0.
 */
fun List<SalesByDate>.countSales(): Int {
    var salesCount = 0
    forEach {
        salesCount += it.sales.size
    }
    return salesCount
}
