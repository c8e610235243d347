package ru.garnetix.beauty.business.common.entity.sales_analytics.analytics

/**
 * Блок себестоимости в аналитике
 * @param value значение себестоимости
 * @param percent процент затрат в себестоимости
 * @param chart пункты диаграммы
 */
data class CostPriceUi(
    val value: String,
    val percent: Int,
    val chart: List<ChartItem>
) : SalesAnalyticsItem
