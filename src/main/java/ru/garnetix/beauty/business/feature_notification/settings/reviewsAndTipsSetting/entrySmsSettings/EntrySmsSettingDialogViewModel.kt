/*
 * Holds the dialog's state. readArguments stores the bundle, and init unpacks it. Depending on
 * settingTag, init publishes the current value and the option list for either the review setting
 * (1) or the group review setting (2). onSelectedSetting writes the choice back into smsSettings
 * and asks the view to close.
 */
package ru.garnetix.beauty.business.feature_notification.settings.reviewsAndTipsSetting.entrySmsSettings

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

class EntrySmsSettingDialogViewModel : BaseViewModel<EntrySmsSettingDialogView>(), EntrySmsSettingDialogViewModelInterface {

    private var startArgs: Bundle? = null

    /**
     * The value stays -1 until init reads the tag, and then any tag other than 1 or 2 publishes
     * nothing and saves nothing.
     */
    var settingTag = -1
    var smsSettings: SmsSettingsResponse.SmsSettingsData? = null
    var recordParams: RecordingSettingsResponse.RecordingSettingsData? = null

    val providerCheckedItem = MutableLiveData<Int?>()
    val providerList = MutableLiveData<ArrayList<ReminderTime>?>()


    override fun init() {
        showProgressBar()
        // Without stored arguments, init publishes nothing and the list stays empty.
        startArgs?.let {
            smsSettings = it.getParcelable("settings")
            recordParams = it.getParcelable("records")
            settingTag = it.getInt("entry_info")
            when (settingTag) {
                1 -> {
                    // postValue delivers later on the main thread, so the observers see both
                    // values after init returns.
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

    /**
     * checkedItem is null for turn-off, or the item value times 60, and it changes the shared
     * smsSettings object in place before the dialog sends it back.
     */
    override fun onSelectedSetting(checkedItem: Int?) {
        when(settingTag) {
            1 -> { smsSettings?.recordReview = checkedItem }
            2 -> { smsSettings?.groupRecordReview = checkedItem }
        }
        view?.dismissDialog()
    }



}
