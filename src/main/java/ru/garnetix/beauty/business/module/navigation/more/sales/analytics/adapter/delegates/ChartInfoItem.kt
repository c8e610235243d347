package ru.garnetix.beauty.business.module.navigation.more.sales.analytics.adapter.delegates

/**
 * One legend row: an icon source for Glide, a title and a value text.
 */
internal data class ChartInfoItem(
    val icon: String,
    val title: String,
    val value: String
)
