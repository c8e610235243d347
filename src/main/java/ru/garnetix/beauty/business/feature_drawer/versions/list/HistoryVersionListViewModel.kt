/*
 * Fetches pages of version history from the repository and appends them to one list, which is
 * exposed through LiveData. A progress dialog appears only for the first load of an empty list.
 * Each successful page reports the total loaded count to the view for paging.
 */
package ru.garnetix.beauty.business.feature_drawer.versions.list

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.HistoryVersionsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.HistoryVersionsResponse
import ru.garnetix.beauty.business.common.entity.HistoryVersion

class HistoryVersionListViewModel : BaseViewModel<HistoryVersionListView>(),
    HistoryVersionListViewModelInterface {

    /**
     * Only ever appended to and never cleared. providerList keeps posting this same instance.
     */
    var list: ArrayList<HistoryVersion> = arrayListOf()
    val providerList: MutableLiveData<ArrayList<HistoryVersion>> = MutableLiveData(list)
    val providerData: MutableLiveData<HistoryVersionsResponse.Data> = MutableLiveData(HistoryVersionsResponse.Data(list = arrayListOf()))

    override fun init() {
    }

    fun loadVersions(count: Int, offset: Int) {
        if (offset == 0 && list.isEmpty()) {
            view?.showProgressDialog()
        }
        val versions = HistoryVersionsRequest(count, offset, null)
        safeApiCall({ repository.getHistoryVersions(versions) }, { response ->
            view?.hideProgressDialog()
            providerData.postValue(response.data)

            response.data.list?.forEach { list.add(it) }
            providerList.postValue(list)
            view?.updatePaging(list.size)
        }, {
            // The error counts as a first-page error only when offset is 0.
            onPagingError(it, offset == 0)
        })
    }


    override fun onUpdateClicked(historyVersion: HistoryVersion) {
        view?.openUpdateLink(historyVersion)
    }
}
