/*
 * A titled statistic with a text value; its percent is 0 when the response omitted it.
 */
package ru.garnetix.beauty.business.common.entity.sales_analytics.reports

data class Stat(
    val percent: Int,
    val title: String,
    val value: String
)
