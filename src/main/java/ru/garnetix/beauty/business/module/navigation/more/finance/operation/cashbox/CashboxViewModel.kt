/*
 * Loads the cash boxes through the repository and publishes only the active ones in
 * providerResponse. It then turns a tapped row position into a checkCashBox call on the attached
 * view. Row positions index that filtered list, which is the same list the fragment gives the
 * adapter.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.cashbox

import android.view.View

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.data.network.entity.CashboxListResponse

class CashboxViewModel : BaseViewModel<CashboxView>(), CashboxVMInterface {

    var response: CashboxListResponse? = null
    val providerResponse = MutableLiveData<List<CashBox>>(arrayListOf())

    override fun init() {
        // response is set only after a successful load, so a failed request is tried again on the
        // next init, while a successful one is never repeated.
        if (response == null) {
            view?.showProgressBar()
            repository.apiLoadCashBoxes().executeQuery({
                if (it.isError)
                    processGlobalError(it.error)
                else {
                    // only active cash boxes are offered for selection
                    providerResponse.postValue(it.data.filter { it.active })
                    response = it
                }
            })
            { onGlobalError(it) }
        }
    }


    override fun onItemClick(v: View, position: Int) {
        // Negative positions, such as NO_POSITION, are ignored.
        if (position < 0) return
        view?.checkCashBox(providerResponse.value?.get(position))
    }

}
