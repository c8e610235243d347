/*
 * Holds the form for moving a sum from one cash box to another. When given a nonzero id it loads
 * that operation, and it saves or deletes operations through the repository. Each field lives in a
 * LiveData, and the paired flows join it with a validation flag so the screen can mark fields left
 * empty on Done. Picking a cash box takes two steps: a click sets where and opens the picker, and
 * the returned box is routed by that flag.
 */
package ru.garnetix.beauty.business.feature_finance.operation.move

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.MoveRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.OperationResponse
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.utils.DateUtil

class MoveViewModel : BaseViewModel<MoveView>(), MoveVMInterface {

    /**
     * Zero means no stored operation: init loads nothing, removeOperation returns without a call,
     * and the value is still sent as the request id.
     */
    var id: Int = 0
    /**
     * Set when the load succeeds, so calling init again with the same id does not fetch a second
     * time.
     */
    var response: OperationResponse? = null

    val providerSum = MutableLiveData("")
    val providerWhereFrom = MutableLiveData<CashBox?>()
    val providerWhere = MutableLiveData<CashBox?>()
    val providerDate = MutableLiveData(DateUtil.createDate(System.currentTimeMillis()))
    /**
     * Set to true by a failed Done check and never reset here, so fields stay flagged from then
     * on.
     */
    val providerTestField = MutableLiveData(false)

    val providerSumAndTestField: Flow<Pair<String, Boolean>> = providerSum.asFlow().combine(providerTestField.asFlow()) { sum, test -> Pair(sum, test)  }

    /**
     * providerWhereFrom and providerWhere start with no value, and combine waits for both sources,
     * so these two flows emit nothing until a cash box is posted.
     */
    val providerWhereFromAndTestField: Flow<Pair<CashBox?, Boolean>> = providerWhereFrom.asFlow().combine(providerTestField.asFlow()) { cb, test -> Pair(cb, test)  }
    val providerWhereAndTestField: Flow<Pair<CashBox?, Boolean>> = providerWhere.asFlow().combine(providerTestField.asFlow()) { cb, test -> Pair(cb, test)  }
    val providerDateAndTestField: Flow<Pair<String, Boolean>> = providerDate.asFlow().combine(providerTestField.asFlow()) { date, test -> Pair(date, test)  }

    override fun init() {
        if(id != 0 && response == null){
            view?.showProgressBar()
            safeApiCall(
                call = { repository.apiGetOperation(id) },
                onSuccess = { result ->
                    runOnUi { view?.hideProgressBar() }
                    this.response = result
                    providerDate.postValue((result.data as OperationResponse.Operation).date)
                    providerSum.postValue((result.data as OperationResponse.Operation).sum)
                    providerWhereFrom.postValue((result.data as OperationResponse.Operation).cashboxFrom)
                    providerWhere.postValue((result.data as OperationResponse.Operation).cashboxTo)
                },
                onError = { onGlobalError(it) }
            )
        }
    }
    fun removeOperation(){
        view?.showProgressDialog()
        // Hides the dialog just shown, since with no id there is nothing to delete.
        if(id==0){
            view?.hideProgressDialog()
            return
        }
        safeApiCall(
            call = { repository.apiRemoveOperation(id) },
            onSuccess = {
                runOnUi {
                    view?.hideProgressDialog()
                    view?.mviBack()
                }
            },
            onError = { onError(it) }
        )
    }

    // true while the destination cash box is being picked, false for the source one
    var where = false

    override fun onWhereClicked() {
        where = true
        view?.openCashBox()
    }

    override fun onWhereFromClicked() {
        where = false
        view?.openCashBox()
    }

    override fun onDoneClicked() {
        if (providerDate.value == null || providerWhere.value == null || providerWhereFrom.value == null || providerSum.value?.length == 0) {
            // No request is sent; posting the flag only makes the paired flows emit again so the
            // screen can mark the gaps.
            providerTestField.postValue(true)
        } else {
            view?.showProgressDialog()
            safeApiCall(call = {
                val request = MoveRequest(id, providerWhere.value, providerWhereFrom.value, providerSum.value, providerDate.value)
                repository.apiMove(request)
            },
                onSuccess = {
                    runOnUi {
                        view?.hideProgressDialog()
                        view?.onSaved()
                    }
                },
                onError = { onError(it) })
        }
    }

    /**
     * Relies on onWhereClicked or onWhereFromClicked running first; with no click, where stays
     * false and the box becomes the source.
     */
    override fun onCashBoxReceived(cashbox: CashBox) {
        if (where) providerWhere.postValue(cashbox) else providerWhereFrom.postValue(cashbox)
    }

    override fun onDateClicked() {
        view?.showCalendar(providerDate.value)
    }


}
