/*
 * Immutable state with an optional channel list and an optional currency, both null until set,
 * plus a period that defaults to the current week.
 */
package ru.garnetix.beauty.business.feature_notification.chanel.mvi

import java.util.Calendar

import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationChannelsResponse
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod

data class ChanelState(
    val list: ArrayList<NotificationChannelsResponse.Channel>? = null,
    val currency: String? = null,
    val period: MainPeriod? = CurrentWeekPeriod(Calendar.getInstance()),
)
