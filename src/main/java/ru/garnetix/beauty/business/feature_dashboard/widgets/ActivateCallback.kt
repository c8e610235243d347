/*
 * Receives the widget whose activate or extend button was tapped.
 */
package ru.garnetix.beauty.business.feature_dashboard.widgets

interface ActivateCallback {
    fun onActivateClicked(widget: DashboardWidget)
}
