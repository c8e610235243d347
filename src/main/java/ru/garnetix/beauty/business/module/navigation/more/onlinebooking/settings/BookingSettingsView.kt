/*
 * Declares the callbacks that a booking-settings screen must implement to close, refresh, show its
 * content, and show the minimum-time and black-list popups.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.module.navigation.more.workers.OnlineSettingsViewModel

interface BookingSettingsView : BaseView {
    fun close()

    fun updateView()

    fun showMinTimePopup(mintime:Int,minTimes:List<OnlineSettingsViewModel.MinTime>)

    fun showContent()

    fun showBlackListPopup(allow:Int,prepay:Int)
}
