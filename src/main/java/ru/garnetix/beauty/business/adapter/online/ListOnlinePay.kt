/*
 * Holds resource ids for an online-pay row: title, description and icon drawable.
 */
package ru.garnetix.beauty.business.adapter.online

data class ListOnlinePay(
        val title: Int,
        val description: Int,
        val icon: Int
)
