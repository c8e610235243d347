/*
 * Keeps a paged, searchable list of payers and sends loading, card opening and deletion through a
 * Payerable, which calls back into this view model once init registers it. Pages arrive in
 * onReceived and add up in items. searchedItems is a copy of items, and providerPayers holds the
 * list on screen, filtered by searchQuery except when the Payerable is a ClientsLoader. A click
 * records lastClickedPosition, and remove later reads the payer at that index; onRemove then drops
 * that payer from all three lists. insert and update rebuild searchedItems from items and publish
 * it without applying the query.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.counterparties.counterpartier

import android.view.View
import androidx.lifecycle.MutableLiveData
import java.util.Locale
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.ClientsLoader
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.Payerable

class CounterpartierViewModel : BaseViewModel<CounterpartierView>(), CounterpartierVMInterface {

    /**
     * When not null, a row click goes to checkPayer instead of the edit and delete buttons.
     */
    var type: String? = null
    /**
     * Set this before init, because init registers this view model as its callbacks.
     */
    var payerable: Payerable? = null

    // Clients are reloaded with the query; other payers are filtered locally
    var searchQuery: String = ""
        set(value) {
            field = value
            if (payerable is ClientsLoader) {
                items.clear()
                searchedItems.clear()
                view?.invalidate()
            } else {
                // Filters items, not searchedItems, ignoring case: the query "an" matches the
                // title "ANNA". An empty query keeps every item.
                providerPayers.postValue(items.filter {
                    it.title.toLowerCase(Locale.ROOT)
                        .contains(searchQuery.toLowerCase(Locale.ROOT))
                } as ArrayList<Payer>)
            }
        }


    /**
     * postValue delivers on the main thread later, so reading value right after a post can still
     * return the previous list.
     */
    val providerPayers: MutableLiveData<ArrayList<Payer>> = MutableLiveData(arrayListOf())

    var items = arrayListOf<Payer>()
    var searchedItems = arrayListOf<Payer>()
    /**
     * Index into providerPayers.value, not items, so it follows the filtered list.
     */
    var lastClickedPosition = 0

    override fun init() {
        view?.subscribeForRemove(payerable?.signal)
        payerable?.setCallback(this)
        payerable?.setDeleteCallback(this)
    }

    override fun load(limit: Int, offset: Int) {
        // The query goes along with limit and offset so that a loader can search on the server.
        payerable?.load(limit, offset, searchQuery)
    }

    /**
     * Each page is appended to items; updatePaging receives the size of this page, so a short
     * page ends the paging.
     */
    override fun onReceived(payers: ArrayList<out Payer>) {
        view?.hideProgressBar()
        view?.hideErrorView()
        items.addAll(payers)
        // A new list object, so the list posted earlier is not changed by this page.
        searchedItems = arrayListOf()
        searchedItems.addAll(items)
        if (payerable is ClientsLoader) {
            providerPayers.postValue(searchedItems)
        } else {
            providerPayers.postValue(ArrayList(searchedItems.filter {
                it.title.toLowerCase(Locale.ROOT).contains(searchQuery.toLowerCase(Locale.ROOT))
            }))
        }
        view?.updatePaging(payers.size)
    }

    override fun onServerError(error: Throwable, offset: Int) {
        // offset == 0 tells a failed first page from a failed later page.
        onPagingError(error, offset == 0)
    }

    override fun onServerError(throwable: Throwable) {
        onError(throwable)
    }

    override fun onApiError(error: ApiError, offset: Int) {
        onPagingError(error, offset == 0)
    }

    override fun onItemClick(v: View, position: Int) {
        // The position indexes the shown list, which may be filtered.
        val counterpartier = providerPayers.value?.get(position)
        lastClickedPosition = position
        if (type != null) {
            view?.checkPayer(counterpartier)
        } else {
            if (v.id == R.id.btnEdit) {
                counterpartier?.let { view?.openPayer(payerable?.openCard(it)) }
            }
            if (v.id == R.id.btnDelete) {
                view?.showRemoveDialog(payerable?.signal)
            }
        }
    }

    override fun remove() {
        val counterpartier = providerPayers.value?.get(lastClickedPosition)
        // The row is dropped locally in onRemove, once the server has deleted it. The progress
        // dialog stays until onRemove or onRemoveError.
        view?.showProgressDialog()
        counterpartier?.let {
            payerable?.remove(it.id)
        }
    }

    override fun insert(counterpartier: Payer?) {
        if (counterpartier != null) {
            // The newest payer goes first, and the posted list leaves searchQuery out.
            items.add(0, counterpartier)
            searchedItems.clear()
            searchedItems.addAll(items)
            providerPayers.postValue(searchedItems)
        }
    }

    fun update(counterpartier: Payer?) {
        if (counterpartier == null) return
        // Every entry with a matching id is replaced. If no id matches, the list is only published
        // again.
        items.forEachIndexed { i, c ->
            if (c.id == counterpartier.id) {
                items[i] = counterpartier
            }
        }
        searchedItems.clear()
        searchedItems.addAll(items)
        providerPayers.postValue(searchedItems)
    }

    override fun onRemove(id: Int) {
        view?.hideProgressDialog()
        // Removes from the shown list in place, then posts it again so observers are notified.
        val payers = providerPayers.value ?: arrayListOf()
        val counterpartier = payers.find { c -> c.id == id }
        payers.remove(counterpartier)
        items.removeAll { it.id == id }
        searchedItems.removeAll { it.id == id }
        providerPayers.postValue(payers)
    }

    override fun onRemoveError(error: ApiError) {
        onError(error)
    }

}
