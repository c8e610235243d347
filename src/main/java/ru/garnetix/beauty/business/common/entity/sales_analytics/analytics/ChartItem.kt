package ru.garnetix.beauty.business.common.entity.sales_analytics.analytics

/**
 * Пункт диаграммы
 * @param chartPercent процент в диаграмме
 * @param color цвет пункта диаграммы
 * @param icon имя иконки
 * @param num номер пункта
 * @param percent значение в процентах для показа под пунктом диаграммы
 * @param sum значение для показа под пунктом диаграммы
 * @param title заголовок для пункта диаграммы
 * @param type тип пункта диаграммы
 */
data class ChartItem(
    val chartPercent: Int,
    val color: String,
    val icon: String,
    val num: String,
    val percent: Int,
    val sum: String,
    val title: String,
    val type: String
)
