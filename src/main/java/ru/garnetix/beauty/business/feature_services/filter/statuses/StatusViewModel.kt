/*
 * Tracks which of online or offline is selected and keeps the two checkbox states exclusive
 * through the two LiveData providers.
 */
package ru.garnetix.beauty.business.feature_services.filter.statuses

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.core.BaseViewModel

class StatusViewModel : BaseViewModel<StatusView>(), StatusViewModelInterface {

    var startArgs: Bundle? = null

    // 0 - none, 1 - online, 2 - offline
    var selectedStatus: Int = 0

    var providerOnlineStatus: MutableLiveData<Boolean> = MutableLiveData()
    var providerOfflineStatus: MutableLiveData<Boolean> = MutableLiveData()

    override fun init() {
        // With no arguments nothing happens. A start status of 0, or any value other than 1 or 2,
        // posts nothing and leaves the boxes as laid out.
        startArgs?.let { args ->
            selectedStatus = args.getInt("status")
            when (selectedStatus) {
                1 -> {
                    providerOnlineStatus.postValue(true)
                    providerOfflineStatus.postValue(false)
                }
                2 -> {
                    providerOfflineStatus.postValue(true)
                    providerOnlineStatus.postValue(false)
                }
                else -> {}
            }
        }
    }

    override fun onReadyClicked() {
        view?.sendStatus(selectedStatus)
    }

    /**
     * Ticking online sets 1 and clears offline, e.g. 2 becomes 1. Unticking sets 0 and leaves
     * offline as it is.
     */
    override fun onOnlineStatusChecked(isChecked: Boolean) {
        selectedStatus = if (isChecked) 1 else 0
        providerOnlineStatus.postValue(isChecked)
        if (isChecked) {
            providerOfflineStatus.postValue(false)
        }
    }

    /**
     * Mirror of the online case, using 2.
     */
    override fun onOfflineStatusChecked(isChecked: Boolean) {
        selectedStatus = if (isChecked) 2 else 0
        providerOfflineStatus.postValue(isChecked)
        if (isChecked) {
            providerOnlineStatus.postValue(false)
        }
    }

}
