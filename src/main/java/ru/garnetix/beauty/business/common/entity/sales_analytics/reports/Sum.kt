/*
 * Pairs a whole-number percentage with a ready-formatted sum value.
 */
package ru.garnetix.beauty.business.common.entity.sales_analytics.reports

data class Sum(
        val percent: Int,
        val value: String
)
