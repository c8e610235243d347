/*
 * Three warning levels: red alert, orange alert, or no alert.
 */
package ru.garnetix.beauty.business.feature_menu.settings.mvi

enum class WarningStatus {

    RED_ALERT,
    ORANGE_ALERT,
    NO_ALERT
}
