package ru.garnetix.beauty.business.common.entity.sales_analytics.analytics

/**
 * Прибыль из категории продаж
 * @param percent процент прибыли
 * @param value значение прибыли
 */
data class ProfitUi(val percent: Int, val value: String)
