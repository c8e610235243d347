/*
 * Keeps the state of the online-booking settings screen. initValues builds the labelled choice
 * lists and then loads the settings once into response. Later calls reuse the cached object. Each
 * handler changes response.data in place and reposts it through providerResponse so that observers
 * redraw. onSaveClicked sends the edited data back and closes the view when the server reports no
 * error.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.retrofit.BookingSettingResponse
import ru.garnetix.beauty.business.common.data.network.entity.request.BookingSettingRequest
import ru.garnetix.beauty.business.module.navigation.more.workers.OnlineSettingsViewModel

class BookingViewModel : BaseViewModel<BookingSettingsView>(), BookingVMInterface {

    val providerResponse = MutableLiveData<BookingSettingResponse>()
    var response: BookingSettingResponse? = null
    var providerFreelancer = MutableLiveData(false)
    var limitCancelTimes: List<LimitCancelTime>? = null
    var minTimes: List<OnlineSettingsViewModel.MinTime>? = null

    /**
     * Finds the label whose value matches the saved mintime, with a missing mintime treated as 0.
     * If nothing matches, it falls back to the first label, and to an empty string if the list
     * isn't built yet. For example, 120 gives the third label and 90 gives the first.
     */
    val currentMinTime: String
        get() = minTimes?.firstOrNull { it.value == (response?.data?.mintime ?: 0) }?.label
            ?: minTimes?.get(0)?.label
            ?: ""

    val currentBlackList: String
        get() = when {
            response?.data?.allowBlacklist == 1 -> Beauty.getStr(R.string.allowed)
            response?.data?.onlyPrepay == 1 -> Beauty.getStr(R.string.by_prepayment)
            else -> Beauty.getStr(R.string.prevented)
        }

    fun initValues() {
        view?.showProgressBar()
        val minTimeArr = Beauty.appContext?.resources?.getStringArray(R.array.min_time_array)
        val cancelArr =
            Beauty.appContext?.resources?.getStringArray(R.array.limit_cancel_time_array)

        // Labels are paired by position with the string array, so it needs at least six entries or
        // get throws. Without an app context every label is empty.
        this.limitCancelTimes = mutableListOf(
            LimitCancelTime(0, cancelArr?.get(0) ?: ""),
            LimitCancelTime(60, cancelArr?.get(1) ?: ""),
            LimitCancelTime(180, cancelArr?.get(2) ?: ""),
            LimitCancelTime(360, cancelArr?.get(3) ?: ""),
            LimitCancelTime(720, cancelArr?.get(4) ?: ""),
            LimitCancelTime(1440, cancelArr?.get(5) ?: "")
        )

        // Same pairing as above, so this array needs at least seven entries.
        this.minTimes = mutableListOf(
            OnlineSettingsViewModel.MinTime(0, minTimeArr?.get(0) ?: ""),
            OnlineSettingsViewModel.MinTime(60, minTimeArr?.get(1) ?: ""),
            OnlineSettingsViewModel.MinTime(120, minTimeArr?.get(2) ?: ""),
            OnlineSettingsViewModel.MinTime(180, minTimeArr?.get(3) ?: ""),
            OnlineSettingsViewModel.MinTime(360, minTimeArr?.get(4) ?: ""),
            OnlineSettingsViewModel.MinTime(720, minTimeArr?.get(5) ?: ""),
            OnlineSettingsViewModel.MinTime(1440, minTimeArr?.get(6) ?: "")
        )
        // The settings are fetched only once. When a response is already cached, the call just
        // reposts it and reveals the content.
        if (response == null) {
            executeQuery(repository.apiLoadBookingSettings(), { response ->
                response.isError.let { if (it) onGlobalError(response.error) }
                this.response = response
                providerResponse.postValue(response)
                view?.updateView()
                view?.hideProgressBar()
                (view as BookingSettingsView).showContent()
            }, { onGlobalError(it) })
        } else {
            view?.hideProgressBar()
            (view as BookingSettingsView).showContent()
            providerResponse.postValue(response)
        }
    }

    override fun onLimitCancelTimeSelected(itemId: Int) {
        // The selected id is stored unchanged as moveDeniedValue.
        response?.data?.moveDeniedValue = itemId
        providerResponse.postValue(response)
    }

    override fun onMinTimeClicked() {
        // Nothing is shown until initValues has built the list. The current mintime, or 0, is
        // passed so the popup can preselect it.
        minTimes?.let {
            view?.showMinTimePopup(response?.data?.mintime ?: 0, it)
        }
    }

    override fun onMinTimeSelected(itemId: Int) {
        response?.data?.mintime = itemId
        providerResponse.postValue(response)
    }

    override fun onBlackListValueSelected(itemId: Int) {
        // 1: prevented, 2: allowed, otherwise: by prepayment only
        when (itemId) {
            1 -> {
                // Both flags are written in every branch, so a selection never leaves them both at
                // 1.
                response?.data?.allowBlacklist = 0
                response?.data?.onlyPrepay = 0
            }
            2 -> {
                response?.data?.allowBlacklist = 1
                response?.data?.onlyPrepay = 0
            }
            else -> {
                response?.data?.allowBlacklist = 0
                response?.data?.onlyPrepay = 1
            }
        }
        providerResponse.postValue(response)
    }

    override fun onSaveClicked() {
        view?.showProgressDialog()
        // The request carries response.data as it stands, which is null if loading never finished.
        executeQuery(repository.apiSaveBookingSettings(
            BookingSettingRequest(response?.data)), {
            view?.hideProgressDialog()
            it.isError.let { isError ->
                when (isError) {
                    true -> {
                        onError(it.error)
                    }
                    else -> {
                        view?.close()
                    }
                }
            }
        }, { onError(it) })
    }

    override fun onOptimalSwitchClicked() {
        // Only 0 becomes 1. Any other value, or a missing one, becomes 0.
        response?.data?.optimal = if (response?.data?.optimal == 0) 1 else 0
        providerResponse.postValue(response)
    }

    override fun onBlackListValueClicked() {
        view?.showBlackListPopup(response?.data?.allowBlacklist ?: 0,
            response?.data?.onlyPrepay ?: 0)
    }

    fun onAnyWorkerChanged(itemId: Int) {
        // Reads the LiveData's current value instead of response. If no value has been set yet,
        // nothing changes and null is posted. Missing data is replaced by a default SettingsData
        // without anyWorker applied.
        providerResponse.value?.apply {
            data = data?.copy(anyWorker = itemId) ?: BookingSettingResponse.SettingsData()
        }
        providerResponse.postValue(providerResponse.value)
    }

    /**
     * Pairs a stored cancel-limit value with its display label.
     */
    class LimitCancelTime(val value: Int, val label: String)
}
