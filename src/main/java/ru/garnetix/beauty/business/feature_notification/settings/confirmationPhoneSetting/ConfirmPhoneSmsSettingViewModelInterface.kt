/*
 * Contract for the phone-confirmation settings screen: take arguments, handle taps and apply
 * picked positions.
 */
package ru.garnetix.beauty.business.feature_notification.settings.confirmationPhoneSetting

import android.os.Bundle
import android.view.View

interface ConfirmPhoneSmsSettingViewModelInterface {

    fun onUpdateStatus(positionMenu: Int, settingType: String)

    fun readArguments(arguments: Bundle?)

    fun onSettingClicked(view: View, settingType: String)
}
