/*
 * Holds a working copy of the SMS settings, loads it together with the recording parameters, and
 * saves it back. init fetches the settings only while smsSettings is null and otherwise
 * republishes the cached copy; either way the value goes out through providerData and the view's
 * setupSettings is called. onUpdateStatus replaces the working copy and republishes it.
 * saveSettings sends that copy, then clears stored reminders, resets initSmsSettings and dismisses
 * the view. initData snapshots the working copy into initSmsSettings.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.settings

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.entity.request.SmsSettingUpdateRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse.RecordingSettingsData
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse.SmsSettingsData
import ru.garnetix.beauty.business.common.preferences.Preferences

class SmsSettingsViewModel : BaseViewModel<SmsSettingsView>(), SmsSettingsViewModelInterface {

    val providerData = MutableLiveData<SmsSettingsData>()
    /**
     * This is the copy that saveSettings sends, and once it is set, init reuses it instead of
     * fetching again.
     */
    var smsSettings: SmsSettingsData? = null
    private var recordingParams: RecordingSettingsData? = null
    /**
     * Holds the snapshot taken by initData and goes back to null after a successful save.
     */
    var initSmsSettings: SmsSettingsData? = null

    override fun init() {
        val settings = smsSettings
        if (settings == null) {
            showProgressBar()

            executeQuery(
                single = RepositoryImpl.getInstance().apiGetSmsSettings(),
                consumer = { response ->
                    smsSettings = response.data
                    providerData.postValue(response.data)
                    hideProgressBar()
                    view?.setupSettings()
                },
                errorConsumer = {
                    onGlobalError(it)
                }
            )
        } else {
            // postValue hands the value to the main thread later, so setupSettings can run before
            // observers have received it.
            providerData.postValue(settings)
            view?.setupSettings()
        }

        // Recording parameters are fetched separately from the settings, and a failed request
        // leaves them null, so the next init fetches them again.
        if (recordingParams == null) {
            showProgressBar()
            executeQuery(
                single = RepositoryImpl.getInstance().apiGetRecordingParams(),
                consumer = {
                    recordingParams = it.data
                    hideProgressBar()
                },
                errorConsumer = { onGlobalError(it) }
            )
        }
    }

    override fun getRecordingParams() {

    }

    override fun onUpdateStatus(smsSettingsData: SmsSettingsData) {
        this.smsSettings = smsSettingsData
        providerData.postValue(smsSettingsData)
    }

    override fun saveSettings() {
        executeQuery(
            single = RepositoryImpl.getInstance()
                .saveSmsSettings(SmsSettingUpdateRequest(smsSettings)),
            consumer = {
                // сбрасываем кеш
                Preferences.getInstance().clearReminders()
                initSmsSettings = null
                view?.dismissFragment()
            },
            errorConsumer = { onError(it) }
        )
    }

    override fun initData() {
        initSmsSettings = smsSettings
    }

    fun getRecordingParams2(): RecordingSettingsData? {
        return recordingParams
    }

    fun setRecordingParams(recordingParams: RecordingSettingsData?) {
        this.recordingParams = recordingParams
    }

}
