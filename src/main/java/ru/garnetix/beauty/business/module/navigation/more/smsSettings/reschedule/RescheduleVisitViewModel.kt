/*
 * Holds the settings edited on the rescheduling screen as copies in providerData, and turns a back
 * press into a goBack event that carries them in an Intent. changeSwitch and onBackClick only have
 * data to work on after readArguments has run.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.reschedule

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

class RescheduleVisitViewModel : BaseViewModel<BaseView>() {
    override fun init() {
        // Nothing
    }

    private val _providerData = MutableLiveData<SmsSettingsResponse.SmsSettingsData?>()
    val providerData: LiveData<SmsSettingsResponse.SmsSettingsData?> = _providerData

    private val _goBack = MutableLiveData<NavigationData>()
    val goBack: LiveData<NavigationData> = _goBack

    data class NavigationData(
        val navigate: Boolean = false,
        val intent: Intent? = null
    )

    fun readArguments(arguments: Bundle?) {
        arguments?.let {
            _providerData.postValue(with(Extensions) {
                it.getParcelableExtra("settings", SmsSettingsResponse.SmsSettingsData::class.java)
            })
        }
    }

    /**
     * Builds new copies instead of changing the object, so observers receive a new value. With no
     * data loaded, it posts null.
     */
    fun changeSwitch(checked: Boolean) {
        val ownerRecordSettings = _providerData.value?.ownerRecordSetting
        _providerData.postValue(
            _providerData.value?.copy(
                ownerRecordSetting = ownerRecordSettings?.copy(clientNotifyUpdate = checked)
            ))
    }

    fun onBackClick() {
        _goBack.postValue(NavigationData(
            navigate = true,
            intent = Intent().apply {
                // With no data loaded, the extra is null. The key matches the one newInstance
                // uses.
                putExtra("settings", _providerData.value)
            }))
    }
}
