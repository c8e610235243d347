/*
 * Keeps the loaded payers for PayerFragment and applies the search query to them. Pages from the
 * Payerable arrive in onReceived, are added to items, filtered into searchedItems and posted
 * through providerPayers. A client source is searched by reloading with the query, and any other
 * source is filtered here in memory.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer

import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Payer

class PayerViewModel : BaseViewModel<PayerView>(), PayerVMInterface {

    var payerable: Payerable? = null

    /**
     * Registers this view model as the source's callback, so results and errors come back here.
     */
    override fun init() {
        payerable?.callback = this
    }

    override fun load(limit: Int, offset: Int) {
        payerable?.load(limit, offset, searchQuery)
    }

    /**
     * Position indexes the list last posted, which may be a filtered one.
     */
    override fun onItemClick(v: View, position: Int) {
        view?.checkPayer(providerPayers.value?.get(position))
    }

    override fun onReceived(payers: java.util.ArrayList<out Payer>) {
        view?.hideProgressBar()
        view?.hideErrorView()

        // Each page is appended, and then a new list is posted; paging gets the size of this
        // page.
        items.addAll(payers)
        // Rebuilt from every page loaded so far. With titles "Anna" and "Ivan" and query "nn",
        // only "Anna" is posted.
        searchedItems = arrayListOf()
        // A client source got the query in load, so its results are posted unfiltered.
        if (payerable is ClientsLoader) searchedItems.addAll(items)
        else searchedItems.addAll(items.filter { it.title.lowercase().contains(searchQuery.lowercase()) })
        providerPayers.postValue(searchedItems)

        view?.updatePaging(payers.size)

    }

    override fun onServerError(error: Throwable, offset: Int) {
        // Offset 0 marks a failure of the first page.
        onPagingError(error, offset == 0)
    }

    override fun onApiError(error: ApiError, offset: Int) {
        onPagingError(error, offset == 0)
    }

    private val providerPayers = MutableLiveData<ArrayList<Payer>>(arrayListOf())
    fun getProviderPayers(): MutableLiveData<ArrayList<Payer>> {
        return providerPayers
    }

    var items = arrayListOf<Payer>()
    var searchedItems = arrayListOf<Payer>()

    var searchQuery: String = ""
        set(value) {
            field= value
            // For clients, the cleared lists and invalidate start loading again with the new
            // query.
            if(payerable is ClientsLoader) {
                items.clear()
                searchedItems.clear()
                view?.invalidate()
            } else {
                // Other sources are filtered locally; items stays intact, so clearing the query
                // brings back the full list.
                val searched = arrayListOf<Payer>()
                items.forEach {
                    if(it.title.lowercase().contains(searchQuery.lowercase())) {
                        searched.add(it)
                    }
                }
                providerPayers.postValue(searched)
            }
        }


}
