/*
 * Pairs a whole-number percentage with a ready-formatted profit value.
 */
package ru.garnetix.beauty.business.common.entity.sales_analytics.reports

data class Profit(
    val percent: Int,
    val value: String
)
