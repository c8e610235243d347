/*
 * Combines one overall sum with category and employee lists into an analytics item.
 */
package ru.garnetix.beauty.business.common.entity.sales_analytics.analytics

data class SalesUi(
    val sum: SumUi,
    val categories: List<SalesCategoryUi>,
    val employees: List<SalesEmployeeUi>
) : SalesAnalyticsItem
