/*
 * Holds the phone-confirmation SMS settings for one screen and moves them between the arguments,
 * the LiveData and the choice dialog. readArguments stores the Bundle, and init later reads the
 * "settings" parcelable from it and posts it to providerData, so readArguments must run before
 * init or nothing is published. onSettingClicked turns the current check flags into a menu
 * position from 0 to 2 for the view's dialog. onUpdateStatus does the reverse, writing a picked
 * position back into the flags and reposting the settings.
 */
package ru.garnetix.beauty.business.feature_notification.settings.confirmationPhoneSetting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse.SmsSettingsData

class ConfirmPhoneSmsSettingViewModel: BaseViewModel<ConfirmPhoneSmsSettingView>(),
    ConfirmPhoneSmsSettingViewModelInterface{

    /**
     * Set only in init from the start arguments; stays null if no arguments were read.
     */
    var smsSettings: SmsSettingsData? = null
    private var startArgs: Bundle? = null

    /**
     * Observers receive the settings after init and after every onUpdateStatus.
     */
    val providerData = MutableLiveData<SmsSettingsData>()

    override fun init() {
        showProgressBar()
        startArgs?.let {
            smsSettings = it.getParcelable("settings")
            providerData.postValue(smsSettings)
        }
        hideProgressBar()
    }

    override fun onUpdateStatus(positionMenu: Int, settingType: String) {
        // Reads through providerData rather than smsSettings, so if nothing has been posted yet
        // this is null and every assignment below is skipped.
        val checkPhoneSetting = providerData.value?.onlineRecordSetting?.checkPhoneSetting

        // Any settingType other than "linkSetting" is treated as the widget setting.
        when(settingType){
            "linkSetting" -> {

                // For example, position 1 gives isLinkCheck true and isLinkCheckNew false; any
                // position other than 0 or 1, such as 2, sets both to true.
                when(positionMenu){
                    0 -> {
                        checkPhoneSetting?.isLinkCheck = false
                        checkPhoneSetting?.isLinkCheckNew = false
                    }
                    1 -> {
                        checkPhoneSetting?.isLinkCheck = true
                        checkPhoneSetting?.isLinkCheckNew = false
                    }
                    else -> {
                        checkPhoneSetting?.isLinkCheck = true
                        checkPhoneSetting?.isLinkCheckNew = true
                    }
                }
            }
            else -> {
                when(positionMenu){
                    0 -> {
                        checkPhoneSetting?.isWidgetCheck = false
                        checkPhoneSetting?.isWidgetCheckNew = false
                    }
                    1 -> {
                        checkPhoneSetting?.isWidgetCheck = true
                        checkPhoneSetting?.isWidgetCheckNew = false
                    }
                    else -> {
                        checkPhoneSetting?.isWidgetCheck = true
                        checkPhoneSetting?.isWidgetCheckNew = true
                    }
                }
            }
        }
        // Posting smsSettings, not providerData.value, means a null smsSettings publishes null
        // even if the flags were changed.
        smsSettings?.onlineRecordSetting?.checkPhoneSetting = checkPhoneSetting
        providerData.postValue(smsSettings)
    }

    override fun readArguments(arguments: Bundle?) {
        startArgs = arguments
    }

    override fun onSettingClicked(
        view: View,
        settingType: String
    ) {
        val checkPhoneSetting = smsSettings
            ?.onlineRecordSetting
            ?.checkPhoneSetting

        // Menu position derived from the current check flags: 0 - off, 1 - check, 2 - check + new
        val status = when(settingType) {
            "linkSetting" -> {
                // A null settings object or a false check flag gives position 0, whatever the
                // "new" flag holds.
                if (checkPhoneSetting?.isLinkCheck == true) {
                    if (checkPhoneSetting.isLinkCheckNew) 2 else 1
                }
                else {
                    0
                }
            }
            else -> {
                if (checkPhoneSetting?.isWidgetCheck == true) {
                    if (checkPhoneSetting.isWidgetCheckNew) 2 else 1
                }
                else {
                    0
                }
            }
        }

        this.view?.openDialog(view, status, settingType)
    }
}
