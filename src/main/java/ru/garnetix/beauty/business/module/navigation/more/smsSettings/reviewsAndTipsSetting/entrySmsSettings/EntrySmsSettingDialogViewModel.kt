/*
 * Holds the state of the reminder-time dialog. readArguments stores the argument bundle, and init
 * later parses it and posts the current choice and the list of choices for the setting selected by
 * settingTag. When the adapter reports a choice, onSelectedSetting writes it into the matching
 * field of smsSettings and asks the view to dismiss.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.reviewsAndTipsSetting.entrySmsSettings

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

class EntrySmsSettingDialogViewModel : BaseViewModel<EntrySmsSettingDialogView>(),
    EntrySmsSettingDialogViewModelInterface {

    var smsSettings: SmsSettingsResponse.SmsSettingsData? = null
    val providerCheckedItem: MutableLiveData<Int?> = MutableLiveData()
    val providerList: MutableLiveData<ArrayList<ReminderTime>?> = MutableLiveData()
    private var startArgs: Bundle? = null
    /**
     * 1 edits recordReview and 2 edits groupRecordReview; any other value, including the default
     * -1, shows nothing and changes nothing.
     */
    var settingTag: Int = -1
    var recordParams: RecordingSettingsResponse.RecordingSettingsData? = null

    override fun init() {
        showProgressBar()
        // Does nothing unless readArguments ran first.
        startArgs?.let {
            smsSettings = it.getParcelable("settings")
            recordParams = it.getParcelable("records")
            settingTag = it.getInt("entry_info")
            when (settingTag) {
                1 -> {
                    // postValue delivers on the main thread later, so observers see these values
                    // after init returns.
                    providerCheckedItem.postValue(smsSettings?.recordReview)
                    providerList.postValue(recordParams?.recordReviewValues)
                }
                2 -> {
                    providerCheckedItem.postValue(smsSettings?.groupRecordReview)
                    providerList.postValue(recordParams?.groupRecordValues)
                }
            }
        }
        hideProgressBar()
    }

    override fun readArguments(arguments: Bundle?) {
        startArgs = arguments
    }

    override fun onSelectedSetting(checkedItem: Int?) {
        when (settingTag) {
            1 -> smsSettings?.recordReview = checkedItem
            2 -> smsSettings?.groupRecordReview = checkedItem
        }
        // Every selection, including turn off, closes the dialog at once.
        view?.dismissDialog()
    }

}
