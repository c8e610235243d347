/*
 * Builds up the payers loaded page by page from a Payerable and publishes the visible list on
 * providerPayers. Search works in one of two ways. For a ClientsLoader, the query is sent with
 * each load, so changing it clears everything and asks the view to reload from page one. Otherwise
 * the already loaded items are filtered locally by a case-insensitive title substring.
 */
package ru.garnetix.beauty.business.feature_finance.operation.payers.payer

import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Payer

class PayerViewModel : BaseViewModel<PayerView>(), PayerVMInterface{

    var payerable: Payerable? = null

    /**
     * With local filtering, "an" matches the title "Anna" because both sides are lowercased; a
     * null title is compared as empty.
     */
    var searchQuery: String = ""
    set(value) { field = value
        if (payerable is ClientsLoader) {
            items.clear()
            searchedItems.clear()
            view?.invalidate()
        } else  providerPayers.postValue(items.filter{ it.title.orEmpty().lowercase().contains(searchQuery.lowercase())} as ArrayList<Payer>)
    }
    val providerPayers = MutableLiveData<ArrayList<Payer>>(arrayListOf())

    var items: ArrayList<Payer> = arrayListOf()

    var searchedItems: ArrayList<Payer> = arrayListOf()

    override fun init(){
        payerable?.callback = this
    }

    override fun load(limit: Int, offset: Int) {
        payerable?.load(limit, offset, searchQuery)
    }

    /**
     * items keeps every page received, while searchedItems is rebuilt each time so the posted list
     * matches the current query.
     */
    override fun onReceived(payers: ArrayList<out Payer>) {
        view?.hideProgressBar()
        view?.hideErrorView()
        items.addAll(payers)
        searchedItems = ArrayList()
        if (payerable is ClientsLoader) searchedItems.addAll(items)
        else searchedItems.addAll(items.filter{ it.title.orEmpty().lowercase().contains(searchQuery.lowercase())})
        providerPayers.postValue(searchedItems)
        view?.updatePaging(payers.size)
    }

    /**
     * An offset of 0 marks a failure on the first page, which onPagingError handles differently
     * from a failed later page.
     */
    override fun onApiError(error: ApiError?, offset: Int) {
        onPagingError(error, offset == 0)
    }

    override fun onServerError(error: Throwable, offset: Int) {
        onPagingError(error, offset == 0)
    }

    /**
     * Position indexes the last list that was posted, and that list is the one the adapter shows.
     */
    override fun onItemClick(v: View, position: Int) {
        view?.checkPayer(providerPayers.value?.get(position))
    }
}
