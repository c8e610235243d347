/*
 * Gathers the inputs the time-settings screen sends to its logic. These are the three chip
 * callbacks it extends, saving, and start and end durations set from hour and minute and read back
 * as one Int. They also cover the time step, edits to unavailable times addressed by item and
 * position, resetting checked chips, switching tabs and counting the checked ones.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.timesettings

import android.os.Bundle

import ru.garnetix.beauty.business.common.entity.fixTime.UnavailableTime
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.timesettings.adapters.TimeCallback
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.timesettings.adapters.UnAvailableTimeCallback

interface TimeSettingsViewModelInterface : TimeFilterCallback, TimeCallback, UnAvailableTimeCallback {
    fun onSaveSettingClicked()

    fun updateStartDuration(hour: Int, minute: Int)
    fun getStartDuration(): Int
    fun updateEndDuration(hour: Int, minute: Int)
    fun getEndDuration(): Int

    fun updateTimeStep(step: Int)

    fun setStartArgs(args: Bundle)

    fun onAddUnAvailableTimeClicked()
    fun updateUnavailableTimeEnd(
        unavailableTime: UnavailableTime,
        hour: Int,
        minute: Int,
        unAvailableTimePosition: Int
    )

    fun updateUnavailableTimeStart(
        unavailableTime: UnavailableTime,
        hour: Int,
        minute: Int,
        unAvailableTimePosition: Int
    )

    fun removeUnAvailableTime(unavailableTime: UnavailableTime, unAvailableTimePosition: Int)
    fun resetCheckedTimes()
    fun changeTabMode()

    fun getCheckedCount(): Int
}
