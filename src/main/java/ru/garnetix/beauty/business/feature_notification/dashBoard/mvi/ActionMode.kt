/*
 * Two modes telling whether the dashboard has data or is empty.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.mvi

enum class ActionMode{
    DATA_EMPTY,
    DATA_NOT_EMPTY
}
