/*
 * Holds the SMS settings being edited on the cancel-notification screen, along with the
 * back-navigation signal. readArguments seeds providerData from the "settings" argument.
 * changeSwitch replaces it with a copy whose clientNotifyCancel matches the switch. onBackClick
 * wraps the current value into an Intent for goBack.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.cancel

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

class CancelVisitSettingsViewModel : BaseViewModel<BaseView>() {
    // Настройки уведомлений
    private val _providerData = MutableLiveData<SmsSettingsResponse.SmsSettingsData>()
    val providerData: LiveData<SmsSettingsResponse.SmsSettingsData>
        get() = _providerData

    // Навигация назад из экрана настроек уведомления об отмене
    data class NavigationData(
        val navigate: Boolean = false,
        val intent: Intent? = null,
    )

    private val _goBack = MutableLiveData<NavigationData>()
    val goBack: LiveData<NavigationData>
        get() = _goBack

    override fun init() { }

    fun readArguments(arguments: Bundle?) {
        arguments?.let {
            // Null arguments leave providerData without a value. changeSwitch and onBackClick then
            // work with null.
            _providerData.postValue(Extensions.getParcelableExtra(arguments, "settings", SmsSettingsResponse.SmsSettingsData::class.java))
        }
    }

    fun changeSwitch(isChecked: Boolean) {
        val currentOwnerRecordSetting = providerData.value?.ownerRecordSetting

        // Builds new copies instead of mutating the received object. If providerData or its
        // ownerRecordSetting is null, the posted value or field stays null.
        _providerData.postValue(providerData.value?.copy(ownerRecordSetting = currentOwnerRecordSetting?.copy(
            clientNotifyCancel = isChecked
        )))
    }

    fun onBackClick() {
        // The Intent carries the settings as they are at click time, under the same "settings" key
        // used for the arguments.
        _goBack.postValue(NavigationData(true, Intent().apply {
            putExtra("settings", providerData.value)
        }))
    }
}
