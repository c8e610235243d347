/*
 * Holds the settings read from the dialog's arguments and publishes the current limit and the
 * option list as LiveData. readArguments must run before init, or init finds no arguments and does
 * nothing. A selection writes into smsSettings and then asks the view to dismiss.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.reviewsAndTipsSetting.entryPeriodicitySetting

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import java.util.ArrayList

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

class EntryPeriodicitySettingDialogViewModel :
    BaseViewModel<EntryPeriodicitySettingDialogView>(),
    EntryPeriodicitySettingDialogViewModelInterface {

    private var startArgs: Bundle? = null
    val providerCheckedItem = MutableLiveData<Float>()
    val providerList = MutableLiveData<ArrayList<RecordingSettingsResponse.MonthLimitSettingValue>>()
    var smsSettings: SmsSettingsResponse.SmsSettingsData? = null
    var recordParams: RecordingSettingsResponse.RecordingSettingsData? = null


    override fun init() {
        startArgs?.let {
            smsSettings = it.getParcelable("settings")
            recordParams = it.getParcelable("records")
            // postValue delivers the value later on the main thread; a missing monthLimit reaches
            // the adapter as null, which checks the "no limit" row.
            providerCheckedItem.postValue(smsSettings?.monthLimit)
            providerList.postValue(recordParams?.monthLimitValues)
        }

    }

    override fun readArguments(arguments: Bundle?) {
        startArgs = arguments
    }

    override fun onSelectedSetting(checkedItem: Float?) {
        // Null clears the limit; the same object is then returned in the dialog's result bundle.
        smsSettings?.monthLimit = checkedItem
        view?.dismissDialog()
    }

}
