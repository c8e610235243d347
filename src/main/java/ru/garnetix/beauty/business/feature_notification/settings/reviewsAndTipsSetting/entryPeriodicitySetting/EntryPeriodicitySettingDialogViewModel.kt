/*
 * Holds the dialog's two settings objects and unpacks them from the arguments bundle into live
 * data that the dialog observes. When a value is picked, it writes that value into the SMS
 * settings and asks the view to close.
 */
package ru.garnetix.beauty.business.feature_notification.settings.reviewsAndTipsSetting.entryPeriodicitySetting

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

class EntryPeriodicitySettingDialogViewModel :
    BaseViewModel<EntryPeriodicitySettingDialogView>(),
    EntryPeriodicitySettingDialogInterface {

    private var startArgs: Bundle? = null
    var smsSettings: SmsSettingsResponse.SmsSettingsData? = null
    var recordParams: RecordingSettingsResponse.RecordingSettingsData? = null

    val providerCheckedItem = MutableLiveData<Float?>()
    val providerList = MutableLiveData<ArrayList<RecordingSettingsResponse.MonthLimitSettingValue>?>()

    /**
     * Does nothing unless readArguments stored a bundle first; values are posted, so observers see
     * them on a later main-thread pass.
     */
    override fun init() {
        startArgs?.let {
            smsSettings = it.getParcelable("settings")
            recordParams = it.getParcelable("records")
            providerCheckedItem.postValue(smsSettings?.monthLimit)
            providerList.postValue(recordParams?.monthLimitValues)
        }
    }

    override fun readArguments(arguments: Bundle?) {
        startArgs = arguments
    }

    override fun onSelectedSetting(checkedItem: Float?) {
        // If smsSettings was never unpacked, the value is dropped, but the dialog still closes.
        smsSettings?.monthLimit = checkedItem
        view?.dismissDialog()
    }
}
