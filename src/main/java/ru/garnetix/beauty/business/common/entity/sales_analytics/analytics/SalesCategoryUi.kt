package ru.garnetix.beauty.business.common.entity.sales_analytics.analytics

/**
 * Категория продаж
 * @param icon иконка категории
 * @param num значение из продаж за период по данной категории по типу
 * @param profit прибыль данной категории
 * @param sum общая сумма продаж по типу данной категории
 * @param title заголовок категории
 * @param type тип категории
 */
data class SalesCategoryUi(
    val icon: String,
    val num: Double,
    val profit: ProfitUi,
    val sum: SumUi,
    val title: String,
    val type: String
)
