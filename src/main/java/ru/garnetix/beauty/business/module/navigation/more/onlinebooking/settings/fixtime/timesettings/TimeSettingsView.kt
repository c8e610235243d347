/*
 * Declares the actions the time-settings screen performs: passing settings out as a Bundle per
 * date or per week, opening anchored time pickers, and opening the clear dialog.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.timesettings

import android.os.Bundle
import android.view.View
import android.widget.TextView

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.fixTime.UnavailableTime

interface TimeSettingsView : BaseView {
    fun sendSettingDate(args: Bundle)
    fun sendSettingWeek(args: Bundle)
    fun openTimeDialog(
        time: Int,
        requestCode: String,
        anchor: View,
        durationCode: Int,
        tv: TextView
    )

    /**
     * Like openTimeDialog, but also carries the UnavailableTime being edited and its list
     * position.
     */
    fun openTimeDialogUnavailableTime(
        unAvailableTime: UnavailableTime,
        unAvailableTimePosition: Int,
        requestCode: String,
        anchor: View,
        durationCode: Int,
        tv: TextView
    )

    fun openClearSettingUnavailableTimeDialog(args: Bundle)
}
