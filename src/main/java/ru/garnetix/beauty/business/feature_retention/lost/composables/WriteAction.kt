/*
 * Messaging channels offered by the write menu.
 */
package ru.garnetix.beauty.business.feature_retention.lost.composables

enum class WriteAction {
    SMS, VIBER, WATS_APP, WHATS_APP_BUSINESS
}
