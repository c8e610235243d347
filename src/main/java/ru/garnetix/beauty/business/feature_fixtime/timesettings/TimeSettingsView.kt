/*
 * Screen actions for time settings: open a time picker for a plain time or for one unavailable
 * interval given with its list position, confirm clearing unavailable time, and send date or week
 * settings as a Bundle.
 */
package ru.garnetix.beauty.business.feature_fixtime.timesettings

import android.os.Bundle
import android.view.View
import android.widget.TextView

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.fixTime.UnavailableTime

interface TimeSettingsView : BaseView {
    fun openTimeDialog(
        time: Int,
        requestCode: String,
        anchor: View?,
        durationCode: Int,
        tv: TextView?
    )

    fun openTimeDialogUnavailableTime(
        unAvailableTime: UnavailableTime,
        unAvailableTimePosition: Int,
        requestCode: String,
        anchor: View?,
        durationCode: Int,
        tv: TextView?
    )

    fun openClearSettingUnavailableTimeDialog(args: Bundle)
    fun sendSettingDate(args: Bundle)
    fun sendSettingWeek(args: Bundle)
}
