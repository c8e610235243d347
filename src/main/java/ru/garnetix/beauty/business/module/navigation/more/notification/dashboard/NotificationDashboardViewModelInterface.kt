/*
 * Declares what the dashboard screen can call on its view model. It adds period, channel, link and
 * load operations to the status and channel item click callbacks.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard

import android.os.Bundle

import ru.garnetix.beauty.business.common.entity.period.MainPeriod

interface NotificationDashboardViewModelInterface: StatusItemClickListener, ChannelItemClickListener {
    fun loadContent(dateStart: String, dateEnd: String, channelName: String)
    fun getPeriodName(): String
    fun getNotificationListLink(statusID: Int?): String
    fun updatePeriodName()
    fun setSpinnerInfo()
    fun updateChannel(position: Int)
    fun updatePeriod(newPeriod: MainPeriod)
    fun updatePeriodFromDateDialog(bundle: Bundle)
    fun onNextClick()
    fun onPrevClick()
}
