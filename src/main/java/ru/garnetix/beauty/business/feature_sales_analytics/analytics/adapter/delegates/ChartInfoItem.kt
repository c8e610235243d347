package ru.garnetix.beauty.business.feature_sales_analytics.analytics.adapter.delegates

/**
 * Legend row data: an icon string for Glide, a title and a value.
 */
internal data class ChartInfoItem(val icon: String, val title: String, val value: String)
