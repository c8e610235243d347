/*
 * Pairs an integer percent with a string value; equality compares both fields.
 */
package ru.garnetix.beauty.business.common.entity.sales_analytics.analytics

data class SumUi(
    val percent: Int,
    val value: String
)
