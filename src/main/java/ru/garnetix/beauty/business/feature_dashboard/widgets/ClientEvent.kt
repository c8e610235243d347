/*
 * Dashboard listener for client-category taps, some carrying the widget's period bounds.
 */
package ru.garnetix.beauty.business.feature_dashboard.widgets

interface ClientEvent : DashboardEvent {
    fun onNewClicked(type: String, startDate: String, endDate: String)
    fun onSimpleTypeClicked(type: String)
}
