/*
 * Fetches notification types, SMS settings and recording parameters in a chain into one LiveData
 * state, and saves edited settings. init fetches the type list if absent, then loadSmsSettings
 * fetches the settings and afterwards loadRecordParams. setupSettings is called once the settings
 * are in state. The smsSettings field mirrors state.smsSettings and is what saveSettings sends, so
 * edits must go through onUpdateStatus or setDefaultValue. initData snapshots the settings into
 * initSmsSettings, which a successful save clears.
 */
package ru.garnetix.beauty.business.feature_notification.settings.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.SmsSettingUpdateRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.common.preferences.Preferences

class SmsSettingsViewModel : BaseViewModel<SmsSettingsView>(), SmsSettingsViewModelInterface {

    /**
     * Every update copies the current value, so a null value would make each copy, and each posted
     * value, null.
     */
    var state: MutableLiveData<StateNotificationSettings> = MutableLiveData(StateNotificationSettings())
    /**
     * Snapshot taken by initData; reset to null after a successful save.
     */
    var initSmsSettings: SmsSettingsResponse.SmsSettingsData? = null
    var smsSettings: SmsSettingsResponse.SmsSettingsData? = null

    override fun init() {
        // A type list already in state skips its request and goes straight to loading settings.
        if (!state.value?.smsListType.isNullOrEmpty()) {
            loadSmsSettings()
        } else {
            showProgressBar()
            safeApiCall(
                call = {
                    repository.apiGetLisNotificationType()
                },
                onSuccess = {
                    state.postValue(state.value?.copy(smsListType = it.data))
                    hideProgressBar()
                    loadSmsSettings()
                },
                onError = {
                    onGlobalError(it)
                }
            )
        }
    }

    private fun loadRecordParams() {
        if (state.value?.recordingParams == null) {
            showProgressBar()
            safeApiCall(
                call = {
                    Repository.getInstance().apiGetRecordingParams()
                },
                onSuccess = {
                    runOnUi {
                        state.postValue(state.value?.copy(recordingParams = it.data))
                        hideProgressBar()
                    }
                },
                onError = {
                    onGlobalError(it)
                }
            )
        }
    }

    private fun loadSmsSettings() {
        // Settings are fetched once per view model; later calls reuse the field and only refresh
        // state and view.
        if (smsSettings == null) {
            showProgressBar()
            safeApiCall(
                call = {
                    Repository.getInstance().apiGetSmsSettings()
                },
                onSuccess = {
                    runOnUi {
                        smsSettings = it.data
                        // Set synchronously rather than posted, so state already holds the
                        // settings when setupSettings runs below.
                        state.value = state.value?.copy(smsSettings = smsSettings)
                        hideProgressBar()
                        // Recording parameters are requested only after settings arrive, and only
                        // when state has none yet.
                        loadRecordParams()
                        view?.setupSettings()
                    }
                },
                onError = {
                    onGlobalError(it)
                }
            )

        } else {
            state.value = state.value?.copy(smsSettings = smsSettings)
            view?.setupSettings()
        }
    }

    fun setDefaultValue() {
        viewModelScope.launch {
            // Wait until settings and recording params are loaded
            while (true) {
                // Polls every 100 ms until all three values are non-null; parameters arriving 250
                // ms late cost three waits. The loop runs in viewModelScope, so it stops when the
                // view model is cleared.
                if (smsSettings == null || state.value?.recordingParams == null || state.value?.smsSettings == null) {
                    delay(100)
                    continue
                }
                if (smsSettings != null) {
                    // Defaults are built from the sub-settings held in state, not from the field,
                    // and a null sub-setting stays null.
                    smsSettings = smsSettings?.copy(
                        onlineRecordSetting = state.value?.smsSettings?.onlineRecordSetting?.copy(
                            clientNotify = true
                        ),
                        ownerRecordSetting = state.value?.smsSettings?.ownerRecordSetting?.copy(
                            clientNotify = true,
                            clientNotifyCancel = true,
                            clientNotifyUpdate = true
                        ),
                    )
                    state.postValue(state.value?.copy(smsSettings = smsSettings))
                }
                break
            }
        }
    }

    override fun onUpdateStatus(smsSettingsData: SmsSettingsResponse.SmsSettingsData) {
        // Keeps the field in step with state, since saveSettings sends the field.
        smsSettings = smsSettingsData
        state.postValue(state.value?.copy(smsSettings = smsSettingsData))
    }

    override fun saveSettings() {
        safeApiCall(
            call = {
                Repository.getInstance().saveSmsSettings(
                    SmsSettingUpdateRequest(smsSettings)
                )
            },
            onSuccess = {
                runOnUi {
                    // Reached only after the server accepts the save; stored reminders and the
                    // snapshot are cleared before the screen closes.
                    Preferences.getInstance().clearReminders()
                    initSmsSettings = null
                    view?.dismissFragment()
                }
            },
            onError = {
                onError(it)
            }
        )
    }

    override fun initData() {
        initSmsSettings = smsSettings
    }

    override fun getRecordingParams() {
    }
}
