/*
 * Callback through which the tab adapter reports a clicked tab's position.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings

interface TabChangeListener {

    fun onTabChange(position: Int)
}
