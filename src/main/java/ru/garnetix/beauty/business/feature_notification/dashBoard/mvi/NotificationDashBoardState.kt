/*
 * Holds one snapshot of the notification dashboard screen: the loaded graph, stats, settings,
 * channels, messages, links and banners, together with flags for the pickers, loading and refresh,
 * the selected period, and the ids of closed banners.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.mvi

import java.util.Calendar

import ru.garnetix.beauty.business.common.data.network.entity.response.ManualNotificationsResponse
import ru.garnetix.beauty.business.common.entity.notification.BannersSms
import ru.garnetix.beauty.business.common.entity.notification.ChannelSettings
import ru.garnetix.beauty.business.common.entity.notification.Graph
import ru.garnetix.beauty.business.common.entity.notification.NotificationChannel
import ru.garnetix.beauty.business.common.entity.notification.NotificationLinks
import ru.garnetix.beauty.business.common.entity.notification.NotificationSettings
import ru.garnetix.beauty.business.common.entity.notification.StatsByTypeItem
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod

/**
 * Every field has a default, so a no-argument call gives an unloaded, empty state whose period is
 * the current week, computed from the calendar when the state is built. copy() keeps the existing
 * period. The var fields and the ArrayList fields can still change in place after a state is
 * shared.
 */
data class NotificationDashBoardState(
    val graph: Graph? = null,
    val statsByType: ArrayList<StatsByTypeItem>? = null,
    val notificationSettings: NotificationSettings? = null,
    val channelSettings: ChannelSettings? = null,
    var channels: ArrayList<NotificationChannel>? = null,
    var messages: ManualNotificationsResponse.Data? = null,
    val links: NotificationLinks? = null,
    var showRangePicker: Boolean = false,
    val showPeriodPicker: Boolean = false,
    val period: MainPeriod = CurrentWeekPeriod(Calendar.getInstance()),
    var actionMode: ActionMode? = null,
    val banners: ArrayList<BannersSms>? = null,
    val isLoaded: Boolean = false,
    val showStartScreen: Boolean = false,
    val isRefreshing: Boolean = false,
    val closeBannerListId: ArrayList<Int> = arrayListOf()

)
