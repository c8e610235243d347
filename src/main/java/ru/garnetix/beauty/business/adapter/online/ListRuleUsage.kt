/*
 * Holds resource ids for a rule row: icon drawable and description string.
 */
package ru.garnetix.beauty.business.adapter.online

data class ListRuleUsage(
        val icon: Int,
        val description: Int
)
