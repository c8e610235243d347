/*
 * Holds the editable repeat-visit notification settings for a screen and publishes them, plus
 * derived text for the period and the send hour, through LiveData. readArguments must run before
 * init, which unpacks the "settings" and "records" parcelables and pushes the first values; with
 * no arguments init posts nothing. Each change handler edits smsSettings and then reposts the
 * affected providers. The period type is kept as an integer code 1, 2 or 3 for day, week and
 * month, and the send time is kept in seconds as hour times 3600.
 */
package ru.garnetix.beauty.business.feature_notification.settings.repeatVisitSetting

import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse.RecordingSettingsData
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse.SmsSettingsData
import ru.garnetix.beauty.business.common.entity.PeriodType
import ru.garnetix.beauty.business.common.entity.SelectionType
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_notifications.R

class RepeatVisitSettingViewModel:
    BaseViewModel<BaseView>() {

    private var startArgs: Bundle? = null
    val providerData = MutableLiveData<SmsSettingsData>()

    var smsSettings: SmsSettingsData? = null
    var recordParams: RecordingSettingsData? = null

    val providerSendFromSetting = MutableLiveData<String>()
    val providerTimeSendSetting = MutableLiveData<String>()
    val providerAdditionalSettingVisibility = MutableLiveData<Int>()


    override fun init() {
        startArgs?.let {
            smsSettings = it.getParcelable("settings")
            recordParams = it.getParcelable("records")

            setAdditionalSetting()
            getNotificationPeriodSetting()
            getDispatchTimeSetting()
            providerData.postValue(smsSettings)
        }
    }

    fun readArguments(arguments: Bundle?) {
        startArgs = arguments
    }

    fun onSettingClicked(isChecked: Boolean) {
        smsSettings?.repeatVisitSetting?.apply {
            status = if(isChecked) 1 else 0
        }
        // Switching off resets the setting to defaults: 1 month (type code 3), sending at 11 *
        // 3600 = 39600 seconds, and every sending channel and the blocked-client flag at 0.
        if(!isChecked){
            smsSettings?.repeatVisitSetting?.apply {
                repeatVisitPeriodCount = 1
                repeatVisitPeriodType = 3
                alertTime = 11.times(3_600)
                isSendToBlockedClient = 0
                sendingToBrand = 0
                sendingToApp = 0
                sendingSms = 0
            }
        }
        setAdditionalSetting()
        getNotificationPeriodSetting()
        getDispatchTimeSetting()
        providerData.postValue(smsSettings)
    }

    private fun setAdditionalSetting() {
        providerAdditionalSettingVisibility.postValue(
            if(smsSettings?.repeatVisitSetting?.isEnabled == true) View.VISIBLE
            else View.GONE
        )
    }

    fun onUpdateSmsSettings(periodType: PeriodType?, periodValue: Int) {
        // Builds a new settings object via data-class copy instead of editing in place; if
        // smsSettings is null it stays null and providerData gets no value.
        this.smsSettings = this.smsSettings?.let { settings ->
            settings.copy(
                repeatVisitSetting = settings.repeatVisitSetting?.copy(
                    repeatVisitPeriodCount = periodValue,
                    repeatVisitPeriodType = when(periodType) {
                        // A missing period type is treated as a day.
                        null, PeriodType.DAY -> 1
                        PeriodType.WEEK -> 2
                        PeriodType.MONTH -> 3
                    }
                )
            )
        }
        getNotificationPeriodSetting()
        getDispatchTimeSetting()

        this.smsSettings?.let {
            providerData.postValue(it)
        }
    }

    fun onUpdateSmsSettingsHour(alertHour: Int) {
        val formatedTime = DateUtil.createUnixTime(alertHour, 0)
        // Stores the hour as seconds, so 9 becomes 32400; only the time text is reposted, not
        // providerData.
        smsSettings?.repeatVisitSetting?.alertTime = alertHour.times(3_600)
        providerTimeSendSetting.postValue(formatedTime)
    }

    fun changeAgreement(value: Boolean) {
        smsSettings?.repeatVisitSetting?.checkAgreement = if(value) 1 else 0
        providerData.postValue(smsSettings)
    }

    private fun getNotificationPeriodSetting() {
        val periodCount = this.smsSettings?.repeatVisitSetting?.repeatVisitPeriodCount
        val periodType = this.smsSettings?.repeatVisitSetting?.repeatVisitPeriodType
        val sendFromSetting = "$periodCount ${getPeriodNameByType(periodType)}"
        providerSendFromSetting.postValue(sendFromSetting)
    }

    private fun getDispatchTimeSetting() {
        // Integer division turns seconds back into a whole hour: 39600 gives 11 and 5400 is
        // truncated to 1; with no setting the text is empty.
        val alertTime = this.smsSettings?.repeatVisitSetting?.alertTime?.div(3_600)
        val formattedTime = alertTime?.let { DateUtil.createUnixTime(it, 0).toString() } ?: ""
        providerTimeSendSetting.postValue(formattedTime)
    }

    fun getAlertTime() = this.smsSettings?.repeatVisitSetting?.alertTime?.div(3_600)

    /**
     * Decodes the same 1/2/3 codes written by onUpdateSmsSettings; an unknown code gives empty
     * text, so the label is just the count and a space.
     */
    private fun getPeriodNameByType(type: Int?) = when(type) {
        1 -> App.getStr(R.string.short_day)
        2 -> App.getStr(R.string.short_week)
        3 -> App.getStr(R.string.short_month)
        else -> ""
    }

    /**
     * Packs the current period into a Bundle, falling back to DAY and a count of 1 when the
     * setting is missing or the code is unknown.
     */
    fun getPeriodArguments(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(
            "BUNDLE_KEY_PERIOD_TYPE", when(smsSettings?.repeatVisitSetting?.repeatVisitPeriodType) {
                1 -> PeriodType.DAY
                2 -> PeriodType.WEEK
                3 -> PeriodType.MONTH
                else -> PeriodType.DAY
            }
        )

        bundle.putParcelable("BUNDLE_KEY_SELECTION_TYPE", SelectionType.FOR_ALL)

        bundle.putInt(
            "BUNDLE_KEY_PERIOD_VALUE",
            smsSettings?.repeatVisitSetting?.repeatVisitPeriodCount ?: 1
        )

        return bundle
    }
}
