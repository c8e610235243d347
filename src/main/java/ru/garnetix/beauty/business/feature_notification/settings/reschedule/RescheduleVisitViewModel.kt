/*
 * Holds the settings edited on the reschedule screen and turns switch changes and back presses
 * into LiveData for the fragment. readArguments seeds providerData, changeSwitch republishes a
 * copy with the new flag, and onBackClick packs the latest value into a navigation intent.
 */
package ru.garnetix.beauty.business.feature_notification.settings.reschedule

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse.SmsSettingsData

internal class RescheduleVisitViewModel: BaseViewModel<BaseView>() {

    private val _providerData = MutableLiveData<SmsSettingsData>()
    val providerData: LiveData<SmsSettingsData>
        get() = _providerData

    private val _goBack = MutableLiveData<NavigationData>()
    val goBack: LiveData<NavigationData>
        get() = _goBack

    override fun init() {
    }

    fun readArguments(arguments: Bundle?) {
        arguments?.let { bundle ->
            val settingsData: SmsSettingsData? =
                Extensions.getParcelableExtra(bundle, "settings", SmsSettingsData::class.java)
            // postValue delivers on the main thread later. A null bundle posts nothing.
            _providerData.postValue(settingsData)
        }
    }

    fun changeSwitch(checked: Boolean) {
        // Copies rather than mutates, so observers get a new object. With no value or no owner
        // record setting, that part stays null.
        val st = providerData.value?.ownerRecordSetting
        _providerData.postValue(
            _providerData.value?.copy(
                ownerRecordSetting = st?.copy(
                    clientNotifyUpdate = checked
                )
            )
        )
    }

    fun onBackClick() {
        // navigate true tells the fragment to send the result and pop.
        _goBack.postValue(NavigationData(true, intent = Intent().apply {
            putExtra("settings", providerData.value)
        }))
    }

    /**
     * The defaults mean no navigation and no result intent.
     */
    data class NavigationData(val navigate: Boolean = false, val intent: Intent? = null)

}
