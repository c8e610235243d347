/*
 * Holds the state of the repeat-visit reminder settings screen. readArguments stores the start
 * bundle, and init later unpacks the "settings" and "records" parcelables from it. The switch and
 * hour handlers change the shared smsSettings object in place, and onUpdateSmsSettings replaces
 * it. After each change, helpers turn it into display strings and a visibility flag and post them
 * to the observed LiveData.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.repeatVisitSetting

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.common.utils.DateUtil

class RepeatVisitSettingViewModel : BaseViewModel<RepeatVisitSettingView>(),
    RepeatVisitSettingViewModelInterface {

    var smsSettings: SmsSettingsResponse.SmsSettingsData? = null
    var recordParams: RecordingSettingsResponse.RecordingSettingsData? = null
    /**
     * Kept only between readArguments and init. Init does nothing while this is null, so
     * readArguments must run first.
     */
    private var startArgs: Bundle? = null
    val providerData = MutableLiveData<SmsSettingsResponse.SmsSettingsData?>()
    val providerSendFromSetting = MutableLiveData<String>()
    val providerTimeSendSetting = MutableLiveData<String>()
    val providerAdditionalSettingVisibility = MutableLiveData<Int>()

    override fun init() {
        startArgs?.let {
            smsSettings = it.getParcelable<SmsSettingsResponse.SmsSettingsData>("settings")
            recordParams = it.getParcelable<RecordingSettingsResponse.RecordingSettingsData>("records")
            setAdditionalSetting()
            getNotificationPeriodSetting()
            getDispatchTimeSetting()
            providerData.postValue(smsSettings)
        }
    }

    override fun readArguments(arguments: Bundle?) {
        startArgs = arguments
    }

    override fun onSettingClicked(isChecked: Boolean) {
        smsSettings?.repeatVisitSetting?.status = if (isChecked) 1 else 0

        if (!isChecked) { // если выключаем, то сбрасываем все установленные раннее значения
            // Switching off restores the defaults: 1 period of type 3 (month in
            // getPeriodNameByType) and alertTime 39600, which getDispatchTimeSetting divides by
            // 3600 to show hour 11.
            smsSettings?.repeatVisitSetting?.repeatVisitPeriodCount = 1
            smsSettings?.repeatVisitSetting?.repeatVisitPeriodType = 3
            smsSettings?.repeatVisitSetting?.alertTime = 39600
            smsSettings?.repeatVisitSetting?.sendToBlockedClient = 0
            smsSettings?.repeatVisitSetting?.sendingToBrand = 0
            smsSettings?.repeatVisitSetting?.sendingToApp = 0
            smsSettings?.repeatVisitSetting?.sendingSms = 0
        }
        setAdditionalSetting()
        getNotificationPeriodSetting()
        getDispatchTimeSetting()
        providerData.postValue(smsSettings)
    }

    override fun onUpdateSmsSettings(smsSettings: SmsSettingsResponse.SmsSettingsData?) {
        // Unlike the switch handler, this replaces the object instead of changing it, and it
        // leaves the additional-setting visibility as it was.
        this.smsSettings = smsSettings
        getNotificationPeriodSetting()
        getDispatchTimeSetting()
        providerData.postValue(smsSettings)
    }

    override fun onUpdateSmsSettingsHour(alertHour: Int) {
        // alertTime is stored in seconds, so hour 9 becomes 32400. The shown string is built
        // straight from the hour, not by reading alertTime again.
        val time = DateUtil.createUnixTime(hour = alertHour, minute = 0)
        smsSettings?.repeatVisitSetting?.alertTime = alertHour * 3600
        providerTimeSendSetting.postValue(time)
    }

    private fun setAdditionalSetting() {
        // GONE when the settings or repeatVisitSetting are absent, because the ?. chain then gives
        // null rather than true.
        providerAdditionalSettingVisibility.postValue(
            if (smsSettings?.repeatVisitSetting?.isEnabled == true) View.VISIBLE else View.GONE
        )
    }

    private fun getNotificationPeriodSetting() {
        val count = smsSettings?.repeatVisitSetting?.repeatVisitPeriodCount
        val data = "$count ${getPeriodNameByType(smsSettings?.repeatVisitSetting?.repeatVisitPeriodType)}"
        providerSendFromSetting.postValue(data)
    }

    private fun getDispatchTimeSetting() {
        // Integer division by 3600 drops any minutes, so 41400 shows hour 11. A missing alertTime
        // posts an empty string.
        val time = smsSettings?.repeatVisitSetting?.alertTime?.let {
            DateUtil.createUnixTime(hour = it / 3600, minute = 0)
        }
        providerTimeSendSetting.postValue(time ?: "")
    }

    // alert time in hours
    fun getAlertTime() = smsSettings?.repeatVisitSetting?.alertTime?.div(3600)

    /**
     * Unknown or null types give an empty name, so the period reads as just the count followed by
     * a space.
     */
    private fun getPeriodNameByType(type: Int?) = when (type) {
        1 -> Beauty.getStr(R.string.short_day)
        2 -> Beauty.getStr(R.string.short_week)
        3 -> Beauty.getStr(R.string.short_month)
        else -> ""
    }

    /**
     * Returns an empty bundle when no settings are loaded.
     */
    fun getPeriodArguments(): Bundle {
        return bundleOf().also {
            smsSettings?.let { settings -> it.putParcelable("settings", settings) }
        }
    }
}
