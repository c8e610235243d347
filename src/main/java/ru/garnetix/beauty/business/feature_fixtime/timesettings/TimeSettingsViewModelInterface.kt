/*
 * One object handles taps from the time filter list, the fixed-time lists and the unavailable-time
 * list, because it extends all three callbacks. It also holds the start and end durations, the
 * time step, the tab mode and the checked times. Time edits arrive as separate hour and minute
 * values, and unavailable-time edits carry the item together with its list position.
 */
package ru.garnetix.beauty.business.feature_fixtime.timesettings

import android.os.Bundle

import ru.garnetix.beauty.business.common.entity.fixTime.UnavailableTime
import ru.garnetix.beauty.business.feature_fixtime.timesettings.adapters.TimeCallback
import ru.garnetix.beauty.business.feature_fixtime.timesettings.adapters.UnAvailableTimeCallback

interface TimeSettingsViewModelInterface : TimeFilterCallback, TimeCallback, UnAvailableTimeCallback{
    fun setStartArgs(args: Bundle)
    fun resetCheckedTimes()
    fun getCheckedCount() : Int
    fun getEndDuration(): Int
    fun getStartDuration(): Int
    fun onAddUnAvailableTimeClicked()
    fun updateTimeStep(step: Int)
    fun changeTabMode()
    fun onSaveSettingClicked()
    fun updateEndDuration(hour: Int, minute: Int)
    fun updateStartDuration(hour: Int, minute: Int)
    fun updateUnavailableTimeStart(
        unavailableTime: UnavailableTime,
        hour: Int,
        minute: Int,
        unAvailableTimePosition: Int
    )
    fun removeUnAvailableTime(unavailableTime: UnavailableTime, unAvailableTimePosition: Int)
    fun updateUnavailableTimeEnd(
        unavailableTime: UnavailableTime,
        hour: Int,
        minute: Int,
        unAvailableTimePosition: Int
    )
}
