package ru.garnetix.beauty.business.feature_dashboard.widgets

/**
 * Marker type, so a widget can hold mixed listeners and pick them by type.
 */
interface DashboardEvent
