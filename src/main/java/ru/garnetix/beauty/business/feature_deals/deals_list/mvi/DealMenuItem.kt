/*
 * Names the actions a deal's menu can offer, one constant each.
 */
package ru.garnetix.beauty.business.feature_deals.deals_list.mvi

enum class DealMenuItem {
    START,
    STOP,
    REPEAT,
    ARCHIVE,
    REMOVE,
}
