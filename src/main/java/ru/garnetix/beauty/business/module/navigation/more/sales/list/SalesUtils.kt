/*
 * Sums the sizes of each date group's sales list, giving 0 when the list is null or empty.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales.list

import ru.garnetix.beauty.business.common.entity.sales_analytics.list.SalesByDate

fun countSales(list: List<SalesByDate>?): Int {
    var salesCount = 0
    if (!list.isNullOrEmpty()) {
        list.forEach {
            salesCount += it.sales.size
        }
    }
    return salesCount
}
