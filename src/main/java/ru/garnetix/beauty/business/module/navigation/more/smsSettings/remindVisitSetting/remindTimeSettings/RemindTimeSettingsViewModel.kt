/*
 * Holds the reminder-time screen's state. readArguments stores the fragment's bundle, and init
 * unpacks it into the SMS settings, the record parameters and the tag. init then posts the
 * reminder times and the confirmation flag for that tag to LiveData that the fragment observes.
 * onSettingClicked writes the switch state into smsSettings, the same object the fragment returns
 * on detach.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.remindVisitSetting.remindTimeSettings

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.remindVisitSetting.RemindVisitSettingViewModel

class RemindTimeSettingsViewModel : BaseViewModel<RemindTimeSettingsView>(), RemindTimeSettingsViewModelInterface {

    var smsSettings: SmsSettingsResponse.SmsSettingsData? = null
    var recordParams: RecordingSettingsResponse.RecordingSettingsData? = null
    /**
     * Stays -1 until init overwrites it from the bundle; it is compared against
     * RemindVisitSettingViewModel's four tag constants.
     */
    var settingTag: Int = -1
    private var startArgs: Bundle? = null

    /**
     * Nullable because the chosen reminders list may be absent from the settings.
     */
    val providerRecordData = MutableLiveData<ArrayList<Int?>?>()
    val providerRequestConfirm = MutableLiveData<Boolean>()

    override fun init() {
        startArgs?.let { args ->
            smsSettings = Extensions.getParcelableExtra(args, "settings", SmsSettingsResponse.SmsSettingsData::class.java)
            recordParams = Extensions.getParcelableExtra(args, "records", RecordingSettingsResponse.RecordingSettingsData::class.java)
            // Appends one ReminderTime(0) when the size differs from 7, so 6 entries become 7; a
            // null list makes the check true and the add a no-op.
            if (recordParams?.onlineRecordValues?.defaultReminds?.size != 7) {
                recordParams?.onlineRecordValues?.defaultReminds?.add(ReminderTime(0))
            }
            settingTag = args.getInt("remind_tag")
            // Simple tags post both the times and the confirmation flag; group tags post only
            // times, so the switch keeps its default.
            if (settingTag == RemindVisitSettingViewModel.ONLINE_SIMPLE) {
                providerRecordData.postValue(smsSettings?.onlineRecordSetting?.reminders?.simpleRecordTimes)
                providerRequestConfirm.postValue(smsSettings?.onlineRecordSetting?.remindConfirm == 1)
            } else if (settingTag == RemindVisitSettingViewModel.OWNER_SIMPLE) {
                providerRecordData.postValue(smsSettings?.ownerRecordSetting?.reminders?.simpleRecordTimes)
                providerRequestConfirm.postValue(smsSettings?.ownerRecordSetting?.remindConfirm == 1)
            } else if (settingTag == RemindVisitSettingViewModel.ONLINE_GROUP) {
                providerRecordData.postValue(smsSettings?.onlineRecordSetting?.reminders?.groupRecordTimes)
            } else if (settingTag == RemindVisitSettingViewModel.OWNER_GROUP) {
                providerRecordData.postValue(smsSettings?.ownerRecordSetting?.reminders?.groupRecordTimes)
            }
        }
    }

    override fun readArguments(arguments: Bundle?) {
        startArgs = arguments
    }

    override fun onSettingClicked(isChecked: Boolean) {
        // Only simple tags store the flag, as 1 or 0; for other tags only the LiveData changes, so
        // nothing returns with the settings.
        if (settingTag == RemindVisitSettingViewModel.ONLINE_SIMPLE) {
            smsSettings?.onlineRecordSetting?.apply {
                remindConfirm = if (isChecked) 1 else 0
            }
        } else if (settingTag == RemindVisitSettingViewModel.OWNER_SIMPLE) {
            smsSettings?.ownerRecordSetting?.apply {
                remindConfirm = if (isChecked) 1 else 0
            }
        }
        // postValue delivers on the main thread later, not during this call.
        providerRequestConfirm.postValue(isChecked)
    }
}
