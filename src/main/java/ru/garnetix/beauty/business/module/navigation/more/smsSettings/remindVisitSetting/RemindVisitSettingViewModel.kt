/*
 * Keeps the SMS settings and record parameters for the reminder screen, taken from the fragment
 * arguments and published to the fragment through providerData.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.remindVisitSetting

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

class RemindVisitSettingViewModel : BaseViewModel<RemindVisitSettingView>(), RemindVisitSettingViewModelInterface {

    var smsSettings: SmsSettingsResponse.SmsSettingsData? = null
    var recordParams: RecordingSettingsResponse.RecordingSettingsData? = null

    /**
     * Reads the bundle saved by readArguments, so nothing loads if init runs first or no arguments
     * were given.
     */
    override fun init() {
        showProgressBar()
        startArgs?.let {
            smsSettings = it.getParcelable("settings")
            recordParams = it.getParcelable("records")
            providerData.postValue(smsSettings)
        }
        hideProgressBar()
    }

    private var startArgs: Bundle? = null

    val providerData = MutableLiveData<SmsSettingsResponse.SmsSettingsData>()

    /**
     * Setting types passed to the detail screen: 1 and 2 for online personal and group reminders,
     * 3 and 4 for the owner ones.
     */
    companion object {
        var ONLINE_SIMPLE = 1
        var ONLINE_GROUP = 2
        var OWNER_SIMPLE = 3
        var OWNER_GROUP = 4
    }

    override fun readArguments(arguments: Bundle?) {
        startArgs = arguments
    }



}
