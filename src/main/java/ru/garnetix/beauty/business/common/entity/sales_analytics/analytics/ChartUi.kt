package ru.garnetix.beauty.business.common.entity.sales_analytics.analytics

/**
 * Данные для панели отображения продаж
 * @param label подпись
 * @param costValue значение себестоимости
 * @param costPercent значение в процентах себестоимости
 * @param salesValue значение продаж
 * @param salesPercent значение в процентах продаж
 */
data class ChartUi(
    val label: String? = null,
    val costValue: String,
    val costPercent: Int,
    val salesValue: String,
    val salesPercent: Int
)
