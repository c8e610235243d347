/*
 * Receives the Time chip a user tapped in the filter list.
 */
package ru.garnetix.beauty.business.feature_fixtime.timesettings

import ru.garnetix.beauty.business.common.entity.fixTime.Time

interface TimeFilterCallback {
    fun onTimeFilterClicked(timeFilter: Time)
}
