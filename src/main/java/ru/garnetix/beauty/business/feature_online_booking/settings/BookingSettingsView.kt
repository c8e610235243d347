/*
 * Contract for a booking settings screen: refreshing, closing and showing content, plus popups for
 * black list, minimum time, and master and company rating settings.
 */
package ru.garnetix.beauty.business.feature_online_booking.settings

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.MinTime

interface BookingSettingsView : BaseView {

    fun updateView()

    fun close()

    fun showContent()

    fun showBlackListPopup(allow: Int, prepay: Int)

    fun showMinTimePopup(mintime: Int, minTimes: List<MinTime>)

    fun showRatingMasterPopup(status: Int?)

    fun showRatingCompanyPopup(status: Int?)
}
