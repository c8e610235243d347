/*
 * Holds the filters and the current results for the search screen. It fetches services through
 * GetServicesUseCase and pushes them to the attached SearchView. The filters should be set before
 * onSearch runs, since they are read at call time. Item clicks index into the list filled by the
 * last successful search.
 */
package ru.garnetix.beauty.business.feature_services.search

import java.util.ArrayList

import ru.garnetix.beauty.business.common._domain._service.GetServicesUseCase
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Service

class SearchViewModel : BaseViewModel<SearchView>(), SearchVMInterface {
    private var mStatusId = 0
    private var mWorkerId: Int = 0
    private var mCategoryId: Int = 0

    private val getServicesUseCase = GetServicesUseCase(repository)

    private val mServices: ArrayList<Service> = ArrayList()

    var checkedServices: ArrayList<Service> = ArrayList()

    override fun init() = Unit

    fun setStatusId(mStatusId: Int) {
        this.mStatusId = mStatusId
    }

    override fun setWorkerId(workerId: Int) {
        mWorkerId = workerId
    }

    override fun setCategoryId(id: Int) {
        mCategoryId = id
    }

    override fun onSearch(query: String) {
        // The three ids go to the use case as the online, categoryId and workerId arguments along
        // with the query, with an empty list as the first argument.
        val statusId = if (mStatusId == 0 && mCategoryId == 0 && mWorkerId == 0) 0 else mStatusId
        val categoryId = if (mStatusId == 0 && mCategoryId == 0 && mWorkerId == 0) 0 else mCategoryId
        val workerId = if (mStatusId == 0 && mCategoryId == 0 && mWorkerId == 0) 0 else mWorkerId
        view?.showProgressBar()
        safeApiCall(
            call = { getServicesUseCase(emptyList(), online = statusId, categoryId = categoryId, workerId = workerId, query = query) },
            onSuccess = {
                runOnUi {
                    hideProgressBar()
                    view?.hideErrorView()

                    mServices.clear()
                    // A null services field counts as an empty result, which then shows the empty
                    // message.
                    mServices.addAll(it.data.services ?: ArrayList())

                    view?.updateView(mServices)
                    view?.showEmptyTextView(mServices.isEmpty())
                }
            },
            onError = { onGlobalError(it) }
        )
    }

    override fun onItemClick(position: Int) {
        // The position must be a valid index into mServices. The adapter receives this list
        // through updateView, so row positions refer to it.
        view?.openAddEditServiceFragment(mServices[position])
    }

    override fun onNavBackClick() {
        view?.showServicesFragment()
    }

    override fun onClearSearchClick() {
        view?.clearSearchField()
        // The empty message is not toggled here; the fragment's clear button updates those views
        // before calling in.
        mServices.clear()
        view?.updateView(mServices)
    }
}
