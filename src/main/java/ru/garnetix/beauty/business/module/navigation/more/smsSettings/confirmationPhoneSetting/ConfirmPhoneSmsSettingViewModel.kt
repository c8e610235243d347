/*
 * Holds the SMS settings for the phone-confirmation screen and edits its two flag pairs, one for
 * the link and one for the widget. readArguments stores the fragment's bundle, and init takes the
 * settings from it and posts them to providerData, which the fragment observes. A card tap turns a
 * pair's flags into a status number for the menu. A menu choice turns that number back into flags
 * on the settings object before it is reposted.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.confirmationPhoneSetting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse.CheckPhoneSetting
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse.SmsSettingsData

class ConfirmPhoneSmsSettingViewModel :
  BaseViewModel<ConfirmPhoneSmsSettingView>(),
  ConfirmPhoneSmsSettingViewModelInterface {

  private var startArgs: Bundle? = null
  val providerData = MutableLiveData<SmsSettingsData>()
  var smsSettings: SmsSettingsData? = null

  override fun init() {
    showProgressBar()

    if (startArgs != null) {

      smsSettings = startArgs!!.getParcelable("settings")
      providerData.postValue(smsSettings)
    }

    hideProgressBar()
  }

  override fun readArguments(arguments: Bundle?) {
    this.startArgs = arguments
  }

  /**
   * Status numbers: with the check off the result is 0; with the check on it is 2 if the new flag
   * is set and 1 if not; with no checkPhoneSetting it stays 0.
   */
  override fun onSettingClicked(view: View, settingType: String) {

    var checkStatus = 0

    smsSettings?.onlineRecordSetting?.checkPhoneSetting?.let {

      if (settingType == "linkSetting") {
        if (it.isLinkCheck) {
          checkStatus = if (it.isLinkCheckNew) 2 else 1
        }
      } else {
        if (it.isWidgetCheck) {
          checkStatus = if (it.isWidgetCheckNew) 2 else 1
        }
      }
    }

    this.view?.openDialog(view, checkStatus, settingType)
  }

  /**
   * Example: choosing new clients on the link card gives positionMenu 2, which skips the first
   * branch and sets both isLinkCheck and isLinkCheckNew to true; positionMenu 0 clears both flags.
   */
  override fun onUpdateStatus(positionMenu: Int, settingType: String) {

    val checkPhoneSetting: CheckPhoneSetting? = providerData.value
      ?.onlineRecordSetting
      ?.checkPhoneSetting


    if (settingType == "linkSetting") {

      when {

//        Все клиенты
        positionMenu == 1 -> {
          checkPhoneSetting?.isLinkCheck = true
          checkPhoneSetting?.isLinkCheckNew = false
        }

//        Новые
        positionMenu != 0 -> {
          checkPhoneSetting?.isLinkCheck = true
          checkPhoneSetting?.isLinkCheckNew = true
        }

//        OFF
        else -> {
          checkPhoneSetting?.isLinkCheck = false
          checkPhoneSetting?.isLinkCheckNew = false
        }
      }

    } else {

      when {

//        Все клиенты
        positionMenu == 1 -> {
          checkPhoneSetting?.isWidgetCheck = true
          checkPhoneSetting?.isWidgetCheckNew = false
        }

//        Новые
        positionMenu != 0 -> {
          checkPhoneSetting?.isWidgetCheck = true
          checkPhoneSetting?.isWidgetCheckNew = true
        }

//        OFF
        else -> {
          checkPhoneSetting?.isWidgetCheck = false
          checkPhoneSetting?.isWidgetCheckNew = false
        }
      }
    }

    // Writes the edited object back and reposts it, so the fragment's observer redraws the labels
    // and onPause sends the change back.
    smsSettings?.run {
      onlineRecordSetting?.checkPhoneSetting = checkPhoneSetting
    }

    providerData.postValue(smsSettings)
  }
}
