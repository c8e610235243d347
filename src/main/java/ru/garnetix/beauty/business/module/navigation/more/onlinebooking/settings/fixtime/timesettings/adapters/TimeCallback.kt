/*
 * Receives the Time chip tapped in EveningDaysAdapter, MorningDaysAdapter or NoonDaysAdapter.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.timesettings.adapters

import ru.garnetix.beauty.business.common.entity.fixTime.Time

interface TimeCallback {
    fun onTimeClicked(item: Time)
}
