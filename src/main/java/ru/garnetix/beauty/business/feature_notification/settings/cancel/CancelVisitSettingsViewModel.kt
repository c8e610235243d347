/*
 * Holds the SMS settings for the cancel-visit screen in LiveData, lets a switch toggle the client
 * cancel notification flag, and emits a navigation event carrying the current settings back.
 * readArguments must run first to seed the data, and changeSwitch and onBackClick then read the
 * last applied value.
 */
package ru.garnetix.beauty.business.feature_notification.settings.cancel

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse.SmsSettingsData

class CancelVisitSettingsViewModel : BaseViewModel<BaseView>() {
    private val _providerData = MutableLiveData<SmsSettingsData>()
    val providerData: LiveData<SmsSettingsData> get() = _providerData

    private val _goBack = MutableLiveData<NavigationData>()
    val goBack: LiveData<NavigationData> get() = _goBack

    /**
     * A null bundle leaves providerData unset. The "settings" key is the same one onBackClick
     * writes into the result intent.
     */
    fun readArguments(arguments: Bundle?) {
        arguments?.let { it ->
            _providerData.postValue(
                Extensions.getParcelableExtra(
                    it,
                    "settings",
                    SmsSettingsData::class.java,
                )
            )
        }
    }

    /**
     * When ownerRecordSetting exists, only clientNotifyCancel is replaced. When it is null, the
     * elvis branch posts a copy with a null ownerRecordSetting. When no value was ever set, it
     * posts null.
     */
    fun changeSwitch(checked: Boolean) {
        _providerData.value?.ownerRecordSetting?.let { setting ->
            _providerData.postValue(_providerData.value?.copy(ownerRecordSetting = setting.copy(clientNotifyCancel = checked)))
        } ?: _providerData.postValue(_providerData.value?.copy(ownerRecordSetting = null))
    }

    fun onBackClick() {
        _goBack.postValue(
            NavigationData(
                true,
                Intent().apply { putExtra("settings", _providerData.value) }
            )
        )
    }

    data class NavigationData(
        val navigate: Boolean = false,
        val intent: Intent? = null
    )
}
