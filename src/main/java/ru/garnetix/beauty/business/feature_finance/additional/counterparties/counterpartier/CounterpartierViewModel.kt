/*
 * Keeps a paged list of payers for a list screen and hands loading, removal and card opening to an
 * attached Payerable, whose results come back through the callbacks set in init. Each loaded batch
 * is added to items. For a ClientsLoader the screen gets every loaded item, and other loaders'
 * items are filtered locally by the query before publishing through providerPayers. A click stores
 * its position, and remove() later uses it to pick the entry from the published list.
 */
package ru.garnetix.beauty.business.feature_finance.additional.counterparties.counterpartier

import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.ClientsLoader
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.Payerable

class CounterpartierViewModel : BaseViewModel<CounterpartierView>(),
    CounterpartierVMInterface {

    /**
     * The list the screen shows. It holds all loaded items or only those matching the query,
     * depending on the loader type.
     */
    val providerPayers: MutableLiveData<ArrayList<Payer>> = MutableLiveData(ArrayList())
    /**
     * Every payer loaded so far across pages, with inserted payers placed at the front.
     */
    var items: ArrayList<Payer> = ArrayList()
    var searchedItems: ArrayList<Payer> = ArrayList()
    var payerable: Payerable? = null
    var searchQuery: String = ""
        set(value) {
            field = value
            // For a ClientsLoader, a new query drops the loaded pages and invalidates the view, so
            // paging starts again from the server.
            if (payerable is ClientsLoader) {
                // Clients are searched on the server, so the list is reloaded
                items.clear()
                searchedItems.clear()
                getView()?.invalidate()
            } else {
                providerPayers.postValue(itemsMatchingSearch())
            }
        }

    /**
     * The loaded items that match the query. The match ignores case and looks for the query
     * anywhere in the title. An empty query keeps every item.
     */
    private fun itemsMatchingSearch() = ArrayList(items.filter {
        // For example, the query "AN" keeps "Anna" and "Ivan". A null title counts as empty, so it
        // matches only an empty query.
        it.title.orEmpty().lowercase().contains(searchQuery.lowercase())
    })

    var lastClickedPosition = 0
    var type: String? = null

    override fun init() {
        // Only has effect if payerable was set before init. While it is null, these calls do
        // nothing.
        view?.subscribeForRemove(payerable?.signal)
        payerable?.callback = this
        payerable?.deleteCallback = this
    }

    override fun load(limit: Int, offset: Int) {
        // The query is passed along so a loader that searches on the server can apply it.
        payerable?.load(limit, offset, searchQuery)
    }

    override fun onReceived(payers: ArrayList<out Payer>) {
        view?.hideProgressBar()
        view?.hideErrorView()

        // Batches are appended, so items grows page by page until a ClientsLoader query change
        // clears it.
        items.addAll(payers as ArrayList<Payer>)
        searchedItems = ArrayList()
        searchedItems.addAll(items)

        // Clients come from the server already searched; the other payers are searched here.
        providerPayers.postValue(if (payerable is ClientsLoader) searchedItems else itemsMatchingSearch())
        // Reports the size of this batch to the paging logic.
        view?.updatePaging(payers.size)
    }

    override fun onServerError(error: Throwable, offset: Int) {
        // An offset of 0 marks a failure on the first page.
        onPagingError(error, offset == 0)
    }

    override fun onServerError(throwable: Throwable) {
        onError(throwable)
    }

    override fun onApiError(error: ApiError?, offset: Int) {
        onPagingError(error, offset == 0)
    }

    override fun remove() {
        // The stored position indexes the published list, which may be filtered, so it matches the
        // row the user clicked.
        val entity = providerPayers.value?.get(lastClickedPosition)
        view?.showProgressDialog()
        // The local lists are trimmed in onRemove, which drops the entry from them and from
        // the published list by id.
        entity?.let { payerable?.remove(it.id) }
    }

    override fun insert(counterpartier: Payer?) {
        counterpartier?.let {
            items.add(0, it)
            searchedItems.clear()
            searchedItems.addAll(items)
            providerPayers.postValue(searchedItems)
        }
    }

    override fun onItemClicked(v: View, position: Int) {
        val counterpartier = providerPayers.value?.get(position)
        lastClickedPosition = position
        // A non-null type means the screen is used to pick a payer, so edit and delete are
        // skipped.
        if (type != null) {
            view?.checkPayer(counterpartier!!)
        } else {
            if (v.id == R.id.btnEdit && counterpartier != null) {
                view?.openPayer(payerable?.openCard(counterpartier))
            }

            if (v.id == R.id.btnDelete) {
                view?.showRemoveDialog(payerable?.signal)
            }
        }
    }

    fun update(counterpartier: Payer?) {
        counterpartier?.let {
            // Replaces the entry with the same id, then republishes all items with no query
            // filter.
            items.forEachIndexed { index, counterpartier ->
                if (counterpartier.id == it.id) {
                    items[index] = it
                }
            }
            searchedItems.clear()
            searchedItems.addAll(items)
            providerPayers.postValue(searchedItems)
        }
    }

    override fun onRemove(i: Int) {
        view?.hideProgressDialog()

        // The published list is changed in place and posted again. The id is removed from all
        // three lists so they stay in step.
        val payers = providerPayers.value ?: ArrayList()
        val layerClientToRemove = payers.find { it.id == i }
        layerClientToRemove?.let { payers.remove(it) }
        items.removeAll { it.id == i }
        searchedItems.removeAll { it.id == i }

        providerPayers.postValue(payers)
    }

    override fun onRemoveError(error: ApiError) {
        onError(error)
    }
}
