/*
 * Holds the notification settings being edited and publishes them through providerData.
 * readArguments only stores the bundle. init then reads the "settings" parcel and posts it, so the
 * arguments must be set before init runs. onSettingClicked changes one clientNotify flag in place
 * and reposts the whole object.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.notificationEntrySetting

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

class NotificationEntrySettingViewModel :
    BaseViewModel<NotificationEntrySettingView>(),
    NotificationEntrySettingViewModelInterface {

    private var startArgs: Bundle? = null

    var smsSettings: SmsSettingsResponse.SmsSettingsData? = null

    val providerData = MutableLiveData<SmsSettingsResponse.SmsSettingsData>()

    override fun init() {
        // Nothing is posted while the arguments are unset.
        startArgs?.let {
            smsSettings = it.getParcelable("settings")
            providerData.postValue(smsSettings)
        }
    }

    override fun readArguments(arguments: Bundle?) {
        this.startArgs = arguments
    }

    /**
     * Any other key, or missing settings, changes nothing but still reposts the current object.
     */
    override fun onSettingClicked(isChecked: Boolean, settingType: String) {

        val onlineRecordSetting = smsSettings?.onlineRecordSetting
        val ownerRecordSetting = smsSettings?.ownerRecordSetting

        if (settingType == "onlineSetting"){
            onlineRecordSetting?.clientNotify = isChecked
        }else if (settingType == "simpleSetting"){
            ownerRecordSetting?.clientNotify = isChecked
        }

        providerData.postValue(smsSettings)
    }
}
