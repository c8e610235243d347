package ru.garnetix.beauty.business.feature_online_booking.adapter

/**
 * Holds resource ids for the title, description and icon of one payment row.
 */
data class ListOnlinePay(val title: Int, val description: Int, val icon: Int)
