/*
 * Callback through which the tab adapter reports a clicked tab position.
 */
package ru.garnetix.beauty.business.feature_online_booking.settings.designsettings

interface TabChangeListener {
    fun onTabChange(position: Int)
}
