/*
 * Lists the calls the fragment makes on its view model: passing its arguments, reporting a card
 * tap and applying a chosen menu status.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.confirmationPhoneSetting

import android.os.Bundle
import android.view.View

interface ConfirmPhoneSmsSettingViewModelInterface {

  fun readArguments(arguments: Bundle?)

  fun onSettingClicked(view: View, settingType: String)

  fun onUpdateStatus(positionMenu: Int, settingType: String)

}
