/*
 * Fetches version history pages from the repository, appends them to one shared list and publishes
 * it to the screen through LiveData. The fragment's paging triggers loadVersions, while adapter
 * clicks come back through onUpdateClicked and pass straight to the view.
 */
package ru.garnetix.beauty.business.module.versions.list

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.HistoryVersion
import ru.garnetix.beauty.business.common.data.network.entity.request.HistoryVersionsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.HistoryVersionsResponse

class HistoryVersionListViewModel :
        BaseViewModel<HistoryVersionListView>(),
        HistoryVersionListViewModelInterface {

    var list: ArrayList<HistoryVersion> = arrayListOf()
    val providerList = MutableLiveData(list)
    val providerData = MutableLiveData(HistoryVersionsResponse.Data())

    fun loadVersions(limit: Int, offset: Int) {
        // Loading proceeds only while the last stored response reports more pages, so a false or
        // missing flag makes every call do nothing.
        if (providerData.value?.more == true) {
            // Versions are already loaded; only restore the paging state
            if (list.isNotEmpty() && offset == 0) {
                view?.updatePaging(list.size)
            } else {
                if (offset == 0 && list.isEmpty()) {
                    // The progress dialog appears only for the very first page; later pages load
                    // without it.
                    view?.showProgressDialog()
                }

                safeApiCall({
                    repository.getHistoryVersions(HistoryVersionsRequest(limit, offset, null))
                }, {
                            view?.hideProgressDialog()
                            providerData.postValue(it.data)
                            it.data?.list?.forEach {
                                list.add(it)
                            }
                            // The same list instance is mutated and posted again, so observers
                            // receive the whole accumulated list, not just the new page.
                            providerList.postValue(list)
                            view?.updatePaging(list.size)

                        }, {
                            onPagingError(it, offset == 0)
                        })
            }
        }
    }

    override fun init() {

    }

    override fun onUpdateClicked(historyVersion: HistoryVersion) {
        view?.openUpdateLink(historyVersion)
    }
}
