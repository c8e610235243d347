/*
 * Holds the SMS settings passed in through a Bundle under "settings" and republishes them through
 * providerData whenever they change. readArguments must run before init, because init reads only
 * the stored bundle. onSettingClicked sets clientNotify on either the online or the owner record
 * setting of smsSettings, then posts the whole settings object again.
 */
package ru.garnetix.beauty.business.feature_notification.settings.notificationEntrySetting

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

class NotificationEntrySettingViewModel : BaseViewModel<NotificationEntrySettingView>(), NotificationEntrySettingViewModelInterface {

    var smsSettings: SmsSettingsResponse.SmsSettingsData? = null
    private var startArgs: Bundle? = null

    val providerData = MutableLiveData<SmsSettingsResponse.SmsSettingsData?>()

    /**
     * If readArguments was never called or got null, smsSettings stays null and nothing is posted.
     */
    override fun init() {
        startArgs?.let { bundle ->
            smsSettings = bundle.getParcelable("settings")
            providerData.postValue(smsSettings)
        }
    }

    override fun readArguments(arguments: Bundle?) {
        startArgs = arguments
    }

    override fun onSettingClicked(isChecked: Boolean, settingType: String) {
        val clientOnlineSetting = smsSettings?.onlineRecordSetting
        val clientSimpleSetting = smsSettings?.ownerRecordSetting

        // An unknown settingType or a null smsSettings changes nothing, but the current value is
        // still posted.
        when (settingType) {
            "onlineSetting" -> clientOnlineSetting?.clientNotify = isChecked
            "simpleSetting" -> clientSimpleSetting?.clientNotify = isChecked
        }

        // postValue delivers on the main thread, so observers see the change asynchronously.
        providerData.postValue(smsSettings)
    }
}
