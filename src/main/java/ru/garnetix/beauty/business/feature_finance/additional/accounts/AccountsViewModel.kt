/*
 * Loads the cash box types and then the cash boxes for the current filter, keeps the boxes in a
 * local list, and publishes the list and its summed balance through LiveData. Each load fetches
 * the types first. Inside that call's success handler it shows the progress bar and fetches the
 * boxes, so the boxes load only after the types have arrived. Reset and filter changes repeat this
 * chain, while init runs it only while no response has been stored. The types are offered in the
 * add popup and passed on when a box is opened.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts

import android.view.View
import androidx.lifecycle.MutableLiveData
import java.math.BigDecimal
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.CashboxListResponse
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.SimpleItem

class AccountsViewModel :
    BaseViewModel<AccountsView>(),
    AccountsVMInterface {

    val providerCashBoxes = MutableLiveData<ArrayList<CashBox>>()
    /**
     * Filter value sent to apiLoadCashBoxes. It starts at 1, and both loads fall back to 1 if it
     * is null.
     */
    val activeFilterState = MutableLiveData<Int>(1)
    var cashBoxes = arrayListOf<CashBox>()
    /**
     * Last cash box response. Once it is set, init does nothing, so only reset or
     * changeActiveFilter reload the data.
     */
    var response: CashboxListResponse? = null
    var types = emptyList<SimpleItem>()
    val balance = MutableLiveData<BigDecimal>(BigDecimal(0.0.toString()))

    override fun init() {
        if (response == null) {
            safeApiCall(
                {
                    repository.apiGetCashboxType()
                },
                { it ->
                    types = it.data
                    runOnUi {
                        view?.showProgressBar()
                    }
                    safeApiCall(
                        {
                            // The filter is read when this call runs, not when init was called.
                            repository.apiLoadCashBoxes(activeFilterState.value ?: 1)
                        },
                        { it ->
                            providerCashBoxes.postValue(it.data as ArrayList<CashBox>?)
                            cashBoxes = it.data as ArrayList<CashBox>
                            // Stored only after a successful load, so a failed load leaves init
                            // free to try again.
                            response = it
                            postBalance()
                        },
                        { it ->
                            onGlobalError(it)
                        }
                    )
                },
                { it ->
                    onGlobalError(it)
                }
            )
        }
    }
    /**
     * Runs the same two-step load as init but without the response guard, so it always reloads.
     */
    fun reset() {
        safeApiCall(
            {
                repository.apiGetCashboxType()
            },
            { it ->
                types = it.data
                runOnUi {
                    view?.showProgressBar()
                }
                safeApiCall(
                    {
                        repository.apiLoadCashBoxes(activeFilterState.value ?: 1)
                    },
                    { it ->
                        providerCashBoxes.postValue(it.data as ArrayList<CashBox>?)
                        cashBoxes = it.data as ArrayList<CashBox>
                        response = it
                        postBalance()
                    },
                    { it ->
                        onGlobalError(it)
                    }
                )
            },
            { it ->
                onGlobalError(it)
            }
        )
    }

    fun changeActiveFilter(value: Int) {
        // Set before reset so the nested load reads the new filter. The LiveData value setter has
        // to be called on the main thread.
        activeFilterState.value = value
        reset()
    }

    override fun onAddBtnClicked() {
        view?.showPopup(types)
    }

    override fun onTypeSelected(itemId: Int, cashBox: CashBox?) {
        // Type id 1 opens a cash box with types[0], and id 2 opens an account with types[1]. Any
        // other id does nothing. This needs types to hold at least two entries, which the load
        // fills first.
        when (itemId) {
            1 -> {
                view?.openCashBox(cashBox, types[0])
            }
            2 -> {
                view?.openAccount(cashBox, types[1])
            }
        }
    }

    /**
     * Posts the sum of the cash boxes' balances. A null balance counts as zero. Going through
     * toString builds the BigDecimal from the decimal text, so 0.1 stays 0.1. Balances 10.5, null
     * and 2.25 sum to 12.75.
     */
    private fun postBalance() {
        var total = BigDecimal(0.0.toString())
        cashBoxes.forEach {
            total += if (it.balance != null)
                BigDecimal(it.balance!!.toString())
            else BigDecimal(0.0.toString())
        }
        balance.postValue(total)
    }

    override fun onCashBoxReceived(cashbox: CashBox) {
        // A new id is appended and posted. A known id is replaced in place, posted, and the
        // balance is recomputed.
        if (cashBoxes.none { it.id == cashbox.id }) {
            cashBoxes.add(cashbox)
            // Posts the same list instance that cashBoxes holds.
            providerCashBoxes.postValue(cashBoxes)
        } else {
            val oldCashBox = cashBoxes.first { it.id == cashbox.id }
            cashBoxes[cashBoxes.indexOf(oldCashBox)] = cashbox
            providerCashBoxes.postValue(cashBoxes)
            postBalance()
        }
    }

    override fun onItemClick(v: View, position: Int) {
        // The position indexes cashBoxes directly, so the adapter's order has to match this list.
        val clickedItem = cashBoxes[position]
        onTypeSelected(clickedItem.typeId, clickedItem)
    }
}
