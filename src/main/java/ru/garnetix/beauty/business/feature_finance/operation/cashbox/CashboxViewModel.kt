/*
 * Loads the cashbox list once, keeps only active entries, and publishes them to the screen. It
 * also turns a tapped row position back into the cashbox shown in that row.
 */
package ru.garnetix.beauty.business.feature_finance.operation.cashbox

import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.CashboxListResponse
import ru.garnetix.beauty.business.common.entity.CashBox

class CashboxViewModel : BaseViewModel<CashboxView>(), CashboxVMInterface {

    var response: CashboxListResponse? = null
    val providerResponse = MutableLiveData<List<CashBox>>(arrayListOf())

    /**
     * response works as a load-once guard: after one success, later init calls neither show
     * progress nor request again. After a failure it stays null, so the next init retries.
     */
    override fun init() {
        if (response == null) {
            view?.showProgressBar()
            safeApiCall(
                call = { repository.apiLoadCashBoxes(0) },
                onSuccess = {
                    providerResponse.postValue(it.data.filter { item -> item.active })
                    response = it
                },
                onError = { onGlobalError(it) }
            )
        }
    }

    /**
     * The position indexes the filtered active list, which matches the adapter's rows. For
     * example, if the second loaded item is inactive, position 1 selects the third loaded item.
     */
    override fun onItemClick(v: View, position: Int) {
        if (position < 0) return
        view?.checkCashBox(providerResponse.value?.get(position))
    }
}
