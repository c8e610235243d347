/*
 * Keeps the filter ids and the latest search results for the search screen. onSearch builds a
 * ServicesRequest, runs it through executeQuery and, on success, replaces mServices and pushes the
 * list to the view. Row taps index into mServices, so this list must match what the adapter shows.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.search

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.retrofit.request.ServicesRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ServicesResponse

class SearchViewModel : BaseViewModel<SearchView>(), SearchVMInterface {

    /**
     * A value of 0 means no filter; acceptFilters tests all three ids against 0.
     */
    private var mStatusId = 0
    private var mWorkerId = 0
    private var mCategoryId = 0
    /**
     * Mirrors the list on screen; onItemClick and onClearSearchClick rely on it.
     */
    private val mServices: MutableList<Service> = ArrayList()
    var checkedServices: ArrayList<Service> = ArrayList()

    override fun init() {

    }

    fun setStatusId(statusId: Int) {
        mStatusId = statusId
    }

    override fun setWorkerId(workerId: Int) {
        mWorkerId = workerId
    }

    override fun setCategoryId(categoryId: Int) {
        mCategoryId = categoryId
    }

    override fun onSearch(query: String) {
        val request = ServicesRequest(query)
        // Worker and category are set on every request. The status is added only by acceptFilters.
        request.setWorkerId(mWorkerId)
        request.setCategoryId(mCategoryId)
        // For example, status 2 with worker and category 0 still passes the check, so setOnline(2)
        // is applied. With all three at 0, setOnline is never called.
        acceptFilters(request)
        // The progress bar is hidden only in the success branch; error responses and failures go
        // to onGlobalError.
        view?.showProgressBar()
        executeQuery(repository.getServicesApiCall(request.params),
                { response: ServicesResponse ->
                    if (response.isError) {
                        onGlobalError(response.error)
                    } else {
                        hideProgressBar()
                        view?.hideErrorView()
                        mServices.clear()
                        // A null services list counts as empty, so the empty message is shown.
                        mServices.addAll(response.data.services ?: ArrayList())
                        view?.updateView(mServices)
                        view?.showEmptyTextView(mServices.isEmpty())
                    }
                }
        ) { throwable: Throwable -> onGlobalError(throwable) }
    }

    private fun acceptFilters(request: ServicesRequest) {
        if (mStatusId != 0 || mCategoryId != 0 || mWorkerId != 0) {
            request.setOnline(mStatusId)
            request.setCategoryId(mCategoryId)
            request.setWorkerId(mWorkerId)
        }
    }

    override fun onItemClick(position: Int) {
        // The position must be a valid index into the current mServices.
        view?.openAddEditServiceFragment(mServices[position])
    }

    override fun onNavBackClick() {
        view?.showServicesFragment()
    }

    /**
     * Clears the field and the shown list locally, without sending a request.
     */
    override fun onClearSearchClick() {
        view?.clearSearchField()
        mServices.clear()
        view?.updateView(mServices)
    }

}
