/*
 * Holds the form state for moving a sum from one cash box to another. The sum, source, destination
 * and date live in LiveData fields, and each is paired with a shared validation flag into a Flow
 * for the view. init loads an existing operation when an id is set. The click handlers open
 * pickers, and onDoneClicked checks the fields and sends the move request. A where click handler
 * must run before onCashBoxReceived, because the where flag decides which field the picked box
 * fills.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.move

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.data.network.entity.request.MoveRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.OperationResponse
import ru.garnetix.beauty.business.common.utils.DateUtil

class MoveViewModel : BaseViewModel<MoveView>(), MoveVMInterface {
    /**
     * 0 means a new move; any other value makes init load that operation before the form is shown.
     */
    var id: Int = 0
    // true when the picked cash box is the destination, false when it is the source
    var where: Boolean = false
    var response: OperationResponse? = null
    val providerSum = MutableLiveData("")
    val providerWhereFrom = MutableLiveData<CashBox>()
    val providerWhere = MutableLiveData<CashBox>()
    /**
     * Starts as the date built from the current time, so a new move defaults to now.
     */
    val providerDate = MutableLiveData(DateUtil.createDate(System.currentTimeMillis()))
    /**
     * Set to true after a save attempt with missing fields, so the paired flows can mark empty
     * fields; nothing here sets it back to false.
     */
    val providerTestField = MutableLiveData(false)
    /**
     * combine emits only after both sources have a value, so the cash-box pairs below stay silent
     * until a box is set.
     */
    val providerSumAndTestField: Flow<Pair<String?, Boolean?>> = combine(
        providerSum.asFlow(),
        providerTestField.asFlow()
    ) { t1: String?, t2: Boolean? -> t1 to t2 }
    val providerWhereFromAndTestField: Flow<Pair<CashBox?, Boolean?>> = combine(
        providerWhereFrom.asFlow(),
        providerTestField.asFlow()
    ) { t1: CashBox?, t2: Boolean? -> t1 to t2 }
    val providerWhereAndTestField: Flow<Pair<CashBox?, Boolean?>> =
        combine(providerWhere.asFlow(), providerTestField.asFlow()) { t1: CashBox?, t2: Boolean? ->
            t1 to t2
        }
    val providerDateAndTestField: Flow<Pair<String?, Boolean?>> =
        combine(providerDate.asFlow(), providerTestField.asFlow()) { t1: String?, t2: Boolean? ->
            t1 to t2
        }

    override fun init() {
        // The response check keeps a repeated init from reloading and overwriting fields the user
        // already edited.
        if (id != 0 && response == null) {
            view?.showProgressBar()
            executeQuery(repository.apiGetOperation(id), {
                view?.hideProgressBar()
                if (it.error?.isError == true) {
                    onGlobalError(it.error)
                    return@executeQuery
                }
                this@MoveViewModel.response = it
                // postValue delivers asynchronously, so observers see these values after this
                // callback returns.
                providerDate.postValue(it.data.date)
                providerSum.postValue(it.data.sum)
                providerWhereFrom.postValue(it.data.cashboxFrom)
                providerWhere.postValue(it.data.cashboxTo)
            }, ::onGlobalError)
        }
    }

    override fun onWhereClicked() {
        where = true
        view?.openCashBox()
    }

    override fun onWhereFromClicked() {
        where = false
        view?.openCashBox()
    }

    override fun onDoneClicked() {
        // An empty sum, or a missing date or cash box, flags the form instead of saving.
        if (providerDate.value == null || providerWhere.value == null ||
            providerWhereFrom.value == null || providerSum.value?.length == 0
        ) {
            providerTestField.postValue(true)
            return
        }
        view?.showProgressDialog()
        // Sends the current id, which stays 0 for a new operation.
        executeQuery(repository.apiMove(
            MoveRequest(
                id, providerWhere.value, providerWhereFrom.value,
                providerSum.value, providerDate.value
            )
        ), {
            if (it.isError) {
                onError(it.error)
                return@executeQuery
            }
            // The dialog is hidden and onSaved is called only for a successful response.
            view?.hideProgressDialog()
            view?.onSaved()
        }, ::onError)
    }

    override fun onCashBoxReceived(cashbox: CashBox) {
        // where is set by the last picker click: true fills the destination, and false fills the
        // source.
        if (where)
            providerWhere.postValue(cashbox)
        else
            providerWhereFrom.postValue(cashbox)
    }

    override fun onDateClicked() {
        view?.showCalendar(providerDate.value)
    }
}
