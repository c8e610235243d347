/*
 * Reads the settings bundle and picks one reminder list by the "remind_tag" argument, either the
 * online or owner one, simple or group. It posts that list and, for simple tags only, the confirm
 * flag. readArguments must come before init. onSettingClicked changes the same SmsSettingsData
 * object that the fragment later returns to its parent, so the confirm flag set here travels back
 * with it.
 */
package ru.garnetix.beauty.business.feature_notification.settings.remindVisitSetting.remindTimeSettings

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.feature_notification.settings.remindVisitSetting.RemindVisitSettingViewModel

class RemindTimeSettingsViewModel : BaseViewModel<RemindTimeSettingsView>(), RemindTimeSettingsViewModelInterface {

    private var startArgs : Bundle? = null

    var smsSettings : SmsSettingsResponse.SmsSettingsData? = null
    var recordParams : RecordingSettingsResponse.RecordingSettingsData? = null
    /**
     * Stays -1 until init reads the tag, so a click before then changes no setting but still posts
     * isChecked.
     */
    var settingTag : Int = -1

    /**
     * Each tag posts the matching list: simple or group record times for the online or owner
     * section. Observers set it as the adapter's checked items.
     */
    val providerRecordData = MutableLiveData<ArrayList<Int>>()
    val providerRequestConfirm = MutableLiveData<Boolean>()

    override fun init() {
        startArgs?.let {
            // Reads each parcelable by key and expected class.
            smsSettings = it.getParcelableExtra("settings", SmsSettingsResponse.SmsSettingsData::class.java)
            recordParams = it.getParcelableExtra("records", RecordingSettingsResponse.RecordingSettingsData::class.java)

            // append a zero reminder when the default list doesn't hold seven entries
            val onlineRecordValues = recordParams?.onlineRecordValues
            val defaultReminds = recordParams?.onlineRecordValues?.defaultReminds
            // The safe calls make the add a no-op when any link in the chain is null. Otherwise
            // the list grows by one only when its size isn't 7, so 6 becomes 7 and 8 becomes 9.
            // Each further init run appends again while the size still differs from 7.
            if (recordParams == null || onlineRecordValues == null || defaultReminds == null || defaultReminds.size != 7) {
                recordParams?.onlineRecordValues?.defaultReminds?.add(
                        ReminderTime(
                                0
                        )
                )
            }

            // getInt returns 0 when the key is missing, and 0 matches no branch below.
            settingTag = it.getInt("remind_tag")
            when (settingTag) {
                RemindVisitSettingViewModel.ONLINE_SIMPLE -> {
                    providerRecordData.postValue(smsSettings?.onlineRecordSetting?.reminders?.simpleRecordTimes)
                    providerRequestConfirm.postValue(smsSettings?.onlineRecordSetting?.remindConfirm == 1)
                }
                RemindVisitSettingViewModel.OWNER_SIMPLE -> {
                    providerRecordData.postValue(smsSettings?.ownerRecordSetting?.reminders?.simpleRecordTimes)
                    providerRequestConfirm.postValue(smsSettings?.ownerRecordSetting?.remindConfirm == 1)
                }
                // Group tags post only the list; providerRequestConfirm keeps its earlier value.
                RemindVisitSettingViewModel.ONLINE_GROUP -> {
                    providerRecordData.postValue(smsSettings?.onlineRecordSetting?.reminders?.groupRecordTimes)
                }
                RemindVisitSettingViewModel.OWNER_GROUP -> {
                    providerRecordData.postValue(smsSettings?.ownerRecordSetting?.reminders?.groupRecordTimes)
                }
            }
        }
    }

    override fun readArguments(arguments: Bundle?) {
        startArgs = arguments
    }

    /**
     * Only the simple tags write remindConfirm as 1 or 0. For group tags the settings stay
     * unchanged, yet the UI state is still posted.
     */
    override fun onSettingClicked(isChecked: Boolean) {
        when (settingTag) {
            RemindVisitSettingViewModel.ONLINE_SIMPLE -> {
                smsSettings?.onlineRecordSetting?.apply {
                    remindConfirm = if (isChecked) 1 else 0
                }
            }
            RemindVisitSettingViewModel.OWNER_SIMPLE -> {
                smsSettings?.ownerRecordSetting?.apply {
                    remindConfirm = if (isChecked) 1 else 0
                }
            }
        }
        providerRequestConfirm.postValue(isChecked)
    }
}
