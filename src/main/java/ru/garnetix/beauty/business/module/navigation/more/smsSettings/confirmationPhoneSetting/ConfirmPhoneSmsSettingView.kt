/*
 * Declares the callbacks the view model makes on its screen: opening the status menu for a setting
 * at a given status number, and styling menu titles as SpannableString.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.confirmationPhoneSetting

import android.text.SpannableString
import android.view.View

import ru.garnetix.beauty.business.common.core.BaseView

interface ConfirmPhoneSmsSettingView : BaseView {

  fun openDialog(
    view: View,
    position: Int,
    settingType: String
  )

  fun setMarkedStatus(title: String): SpannableString

  fun setDefaultStatus(title: String): SpannableString

}
