/*
 * Receives the Time chip tapped in TimeFilterAdapter.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.timesettings

import ru.garnetix.beauty.business.common.entity.fixTime.Time

interface TimeFilterCallback {
    fun onTimeFilterClicked(timeFilter: Time)
}
