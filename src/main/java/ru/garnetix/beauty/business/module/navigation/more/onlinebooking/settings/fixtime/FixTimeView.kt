/*
 * Declares the screen operations that the fixed-time settings view model calls: opening the time
 * editor, showing calendar progress, confirming actions and opening the web page.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime

import android.os.Bundle

import ru.garnetix.beauty.business.common.core.BaseView

interface FixTimeView : BaseView {
    fun openTimeSettings(args: Bundle)
    fun setCalendarProgressDialogVisibility(visibility : Int)
    fun openConfirmationDialog(args: Bundle)
    fun openWebFixTime()
}
