/*
 * Holds the SMS and recording settings handed to the reminder screen and republishes the SMS
 * settings through providerData so the view can redraw. readArguments has to run before init,
 * because init reads only the bundle stored there. The two toggle handlers change the shared
 * SmsSettingsData object in place and post that same object again. The companion tags identify
 * which reminder list a child screen edits.
 */
package ru.garnetix.beauty.business.feature_notification.settings.remindVisitSetting

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

class RemindVisitSettingViewModel : BaseViewModel<RemindVisitSettingView>(), RemindVisitSettingViewModelInterface {

    /**
     * Stays null until readArguments is called; in that case init loads nothing and posts nothing.
     */
    private var startArgs : Bundle? = null

    var smsSettings : SmsSettingsResponse.SmsSettingsData? = null
    var recordParams : RecordingSettingsResponse.RecordingSettingsData? = null

    val providerData = MutableLiveData<SmsSettingsResponse.SmsSettingsData>()

    override fun init() {
        showProgressBar()

        startArgs?.let {
            // The keys "settings" and "records" match the ones
            // RemindTimeSettingsFragment.newInstance writes, so a bundle from there can be read
            // here.
            smsSettings = it.getParcelable("settings")
            recordParams = it.getParcelable("records")
            // postValue delivers on the main thread later, so observers see the value after init
            // returns; a bundle without "settings" posts null.
            providerData.postValue(smsSettings)
        }

        hideProgressBar()
    }

    override fun readArguments(arguments: Bundle?) {
        startArgs = arguments
    }

    fun onSettingClickedOnline(isChecked: Boolean) {
        // The confirm flag is stored as 1 or 0. If smsSettings or its online section is null,
        // nothing changes, but the current value is still reposted.
        smsSettings?.onlineRecordSetting?.apply {
            remindConfirm = if (isChecked) 1 else 0
        }
        providerData.postValue(smsSettings)
    }

    fun onSettingClickedOwner(isChecked: Boolean) {
        smsSettings?.ownerRecordSetting?.apply {
            remindConfirm = if (isChecked) 1 else 0
        }
        providerData.postValue(smsSettings)
    }

    /**
     * RemindTimeSettingsViewModel compares its "remind_tag" argument against these values to
     * choose which reminder list and confirm flag it uses.
     */
    companion object {
        var  ONLINE_SIMPLE = 1
        var  ONLINE_GROUP = 2
        var  OWNER_SIMPLE = 3
        var  OWNER_GROUP = 4
    }
}
