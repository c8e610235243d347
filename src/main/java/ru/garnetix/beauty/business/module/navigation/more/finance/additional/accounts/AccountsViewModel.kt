/*
 * Loads the account types first, then the cash boxes, and keeps the boxes in a list that the
 * screen observes. A successful load sets response, which stops later init calls from loading
 * again. Types are read by position, and a box's typeId or a menu item id chooses the editor.
 * Edited or new boxes that come back are merged into cashBoxes, and the same list is posted again.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts

import android.view.View

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.common.data.network.entity.CashboxListResponse

class AccountsViewModel : BaseViewModel<AccountsView>(), AccountsVMInterface {
    var response: CashboxListResponse? = null
    var types: List<SimpleItem> = listOf()
    val providerCashBoxes = MutableLiveData<ArrayList<CashBox>>()

    /**
     * After a load this is the same list instance that was posted, so later posts send the mutated
     * list itself.
     */
    var cashBoxes = arrayListOf<CashBox>()

    override fun init() {
        if (response != null) return
        executeQuery(repository.apiGetCashboxType(),
            {
                types = it.data
                view?.showProgressBar()
                executeQuery(repository.apiLoadCashBoxes(),
                    { res ->
                        if (res.isError) {
                            // On an error, response stays null, so the next init call tries the
                            // whole load again.
                            processGlobalError(res.error)
                            return@executeQuery
                        }
                        // postValue hands the value to observers on the main thread, so this works
                        // from any thread.
                        providerCashBoxes.postValue(res.data as ArrayList<CashBox>)
                        cashBoxes = res.data as ArrayList<CashBox>
                        response = res
                    }, {
                        onGlobalError(it)
                    })
            },
            {
                onGlobalError(it)
            })

    }

    override fun onAddBtnClicked() {
        view?.showPopup(types)
    }

    override fun onTypeSelected(itemId: Int, cashBox: CashBox?) {
        // types must hold at least four entries, in this order. For example, item id 3 opens the
        // card editor with types[2], and any id other than 1 to 3, say 7, opens the purse editor
        // with types[3].
        when (itemId){
            1 -> view?.openCashBox(cashBox, types[0])
            2 -> view?.openAccount(cashBox, types[1])
            3 -> view?.openCard(cashBox, types[2])
            else -> view?.openPurse(cashBox, types[3])
        }
    }

    override fun onCashBoxReceived(cashbox: CashBox) {
        // A zero id marks a newly created cash box
        if (cashbox.id == 0L){
            // An id of 0 appends the box and reposts the list. A known id replaces its entry in
            // place and reposts, and an unknown non-zero id is ignored.
            cashBoxes.add(cashbox)
            providerCashBoxes.postValue(cashBoxes)
            return
        }
        // Matching is by id only, and the found entry is swapped for the received object.
        cashBoxes.firstOrNull { it.id == cashbox.id}?.also {
            cashBoxes[cashBoxes.indexOf(it)] = cashbox
            providerCashBoxes.postValue(cashBoxes)
        }
    }

    override fun onItemClick(v: View, position: Int) {
        // The position indexes cashBoxes directly, so the adapter's row order must match this
        // list.
        val cashBox = cashBoxes[position]
        onTypeSelected(cashBox.typeId, cashBox)
    }
}
