/*
 * Holds the state of the online booking settings screen. It loads the settings once from the
 * repository and keeps them in response, which user choices edit in place; providerResponse then
 * republishes them so observers redraw. Popups get their current values through the on...Clicked
 * methods, and onSaveClicked sends response.data back and closes the view on success. initValues
 * must run before getCurrentMinTime and onMinTimeClicked, because it fills minTimes and
 * limitCancelTimes.
 */
package ru.garnetix.beauty.business.feature_online_booking.settings

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.BookingSettingResponse
import ru.garnetix.beauty.business.common.data.network.entity.request.BookingSettingRequest
import ru.garnetix.beauty.business.common.entity.MinTime
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.module.navigation.control.onlinebooking.settings.BookingVMInterface

class BookingViewModel : BaseViewModel<BookingSettingsView>(), BookingVMInterface {

    val providerResponse = MutableLiveData<BookingSettingResponse>()
    /**
     * The single editable copy of the settings; the setters mutate its data and then post this
     * same instance.
     */
    var response: BookingSettingResponse? = null

    var providerFreelancer = MutableLiveData(false)

    var minTimes: List<MinTime>? = null
    var limitCancelTimes: List<LimitCancelTime>? = null

    /**
     * Returns the label whose value equals data.mintime, with null read as 0. With no match it
     * falls back to the first entry's label, and to "" when minTimes is null; for example, mintime
     * 120 gives the third label.
     */
    fun getCurrentMinTime(): String {
        return minTimes?.firstOrNull {
            it.value == (response?.data?.mintime ?: 0)
        }?.label ?: minTimes?.get(0)?.label ?: ""
    }

    fun getCurrentBlackList(): String {
        // onlyPrepay takes priority: when it is 1 the prepayment label is shown whatever
        // allowBlacklist holds.
        val onlyPrepay = response?.data?.onlyPrepay ?: 0
        if (onlyPrepay == 1) {
            return App.getStr(R.string.by_prepayment)
        } else {
            val allowBlacklist = response?.data?.allowBlacklist ?: 0
            return if (allowBlacklist == 1) {
                App.getStr(R.string.allowed)
            } else {
                App.getStr(R.string.prevented)
            }
        }
    }

    fun getCurrentMasterRating(): String {
        // Only 0 and 1 have labels; null or any other value yields an empty string.
        return when (response?.data?.maserRatingShow) {
            0 -> App.getStr(R.string.show_everywhere)
            1 -> App.getStr(R.string.show_only_in_garnetix_online)
            else -> ""
        }
    }

    fun getCurrentCompanyRating(): String {
        return when (response?.data?.companyRatingShow) {
            0 -> App.getStr(R.string.show_everywhere)
            1 -> App.getStr(R.string.show_only_in_garnetix_online)
            else -> ""
        }
    }

    fun initValues() {

        view?.showProgressBar()

        // The numeric values pair with the resource entries by position, so the arrays need at
        // least six and seven entries; when resources are null every label becomes "".
        val minTimeValues = App.appContext?.resources?.getStringArray(R.array.min_time_array)
        val limitCancelValues =
            App.appContext?.resources?.getStringArray(R.array.limit_cancel_time_array)

        limitCancelTimes = mutableListOf(
            LimitCancelTime(0, limitCancelValues?.get(0) ?: ""),
            LimitCancelTime(60, limitCancelValues?.get(1) ?: ""),
            LimitCancelTime(180, limitCancelValues?.get(2) ?: ""),
            LimitCancelTime(360, limitCancelValues?.get(3) ?: ""),
            LimitCancelTime(720, limitCancelValues?.get(4) ?: ""),
            LimitCancelTime(1440, limitCancelValues?.get(5) ?: "")
        )
        minTimes = mutableListOf(
            MinTime(0, minTimeValues?.get(0) ?: ""),
            MinTime(60, minTimeValues?.get(1) ?: ""),
            MinTime(120, minTimeValues?.get(2) ?: ""),
            MinTime(180, minTimeValues?.get(3) ?: ""),
            MinTime(360, minTimeValues?.get(4) ?: ""),
            MinTime(720, minTimeValues?.get(5) ?: ""),
            MinTime(1440, minTimeValues?.get(6) ?: "")
        )

        // The settings are fetched only on the first call. Later calls republish the cached
        // response, so unsaved edits survive.
        if (response == null) {
            safeApiCall(
                call = { repository.apiLoadBookingSettings() }, onSuccess = {

                runOnUi {
                    // Assigned before updateView so that the getters it may call read the fresh
                    // data.
                    response = it
                    providerResponse.postValue(it)
                    view?.updateView()

                    view?.hideProgressBar()
                    (view as BookingSettingsView).showContent()

                }
            }, onError = {
                onGlobalError(it)
            })
        } else {
            view?.hideProgressBar()
            (view as BookingSettingsView).showContent()

            providerResponse.postValue(response)
        }
    }

    override fun onLimitCancelTimeSelected(itemId: Int) {
        // The itemId is stored as given, with no check against limitCancelTimes.
        response?.data?.moveDeniedValue = itemId
        providerResponse.postValue(response)
    }

    override fun onMinTimeClicked() {
        minTimes?.also {
            view?.showMinTimePopup(response?.data?.mintime ?: 0, it)
        }
    }

    override fun onMinTimeSelected(itemId: Int) {
        response?.data?.mintime = itemId
        providerResponse.postValue(response)
    }

    /**
     * Maps the popup choice onto two flags: 1 clears both, 2 allows the blacklist, and any other
     * id means prepayment only. Afterwards the flags are never both 1.
     */
    override fun onBlackListValueSelected(itemId: Int) {
        when (itemId) {
            1 -> {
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

    override fun onMasterRatingValueSelected(itemId: Int) {
        response?.data?.maserRatingShow = itemId
        providerResponse.postValue(response)
    }

    override fun onCompanyRatingValueSelected(itemId: Int) {
        response?.data?.companyRatingShow = itemId
        providerResponse.postValue(response)
    }

    override fun onSaveClicked() {
        view?.showProgressDialog()
        // Sends response.data unchanged. The dialog is hidden and the view closed only in the
        // success path.
        safeApiCall(call = {
            repository.apiSaveBookingSettings(BookingSettingRequest(response?.data))
        }, onSuccess = {

            runOnUi {
                view?.hideProgressDialog()
                view?.close()
            }

        }, onError = {
            onError(it)
        })
    }

    class LimitCancelTime(
        val value: Int,
        val label: String
    )


    /**
     * Edits providerResponse.value instead of response. When its data is null, data is replaced by
     * a default SettingsData, and itemId is not applied.
     */
    fun onAnyWorkerChanged(itemId: Int) {
        val value = providerResponse.value
        value?.also {
            it.data = (it.data?.copy(anyEmployee = itemId)
                ?: BookingSettingResponse.SettingsData())
        }
        providerResponse.postValue(value)
    }

    override fun onOptimalSwitchClicked() {
        response?.data?.also {
            // Toggles the flag: 0 becomes 1, and any other value becomes 0.
            it.optimal = if (response?.data?.optimal == 0) 1 else 0
        }
        providerResponse.postValue(response)
    }

    override fun changeAdvertising(value: Boolean) {
        response?.data?.also {
            // The Boolean is stored as 1 or 0.
            it.requestAdvertisingData = if (value) 1 else 0
        }
        providerResponse.postValue(response)
    }

    override fun onMasterRatingClicked() {
        view?.showRatingMasterPopup(response?.data?.maserRatingShow)
    }

    override fun onCompanyRatingClicked() {
        view?.showRatingCompanyPopup(response?.data?.companyRatingShow)
    }

    override fun onBlackListValueClicked() {
        // Null flags are passed to the popup as 0.
        view?.showBlackListPopup(response?.data?.allowBlacklist ?: 0, response?.data?.onlyPrepay ?: 0)
    }

}
