/*
 * Lists the screen actions a fix-time view model can trigger, where navigation targets get their
 * arguments as a Bundle.
 */
package ru.garnetix.beauty.business.feature_fixtime

import android.os.Bundle
import ru.garnetix.beauty.business.common.core.BaseView

interface FixTimeView: BaseView {
    fun setCalendarProgressDialogVisibility(visibility: Int)
    fun openWebFixTime()
    fun openTimeSettings(args: Bundle)
    fun openConfirmationDialog(args: Bundle)
}
