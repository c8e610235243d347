package ru.garnetix.beauty.business.feature_online_booking.adapter

/**
 * Pairs two integer fields, an icon and a description, for one list row.
 */
data class ListRuleUsage(val icon: Int, val description: Int)
