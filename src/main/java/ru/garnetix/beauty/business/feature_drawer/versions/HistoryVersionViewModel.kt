/*
 * Shows version history: init first requests the entry for this build's version, then a page of
 * the full history, and publishes the results through LiveData fields for the view. Whether the
 * first request found an entry decides if the match from the second becomes the actual or the
 * current version. Once providerData holds entries, a later init only re-sends the description to
 * the view.
 */
package ru.garnetix.beauty.business.feature_drawer.versions

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.HistoryVersionsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.HistoryVersionsResponse
import ru.garnetix.beauty.business.common.entity.HistoryVersion

class HistoryVersionViewModel : BaseViewModel<HistoryVersionView>(), HistoryVersionViewModelInterface {
    val providerIsActual = MutableLiveData(false)
    val providerCurrentVersion = MutableLiveData(HistoryVersion())
    val providerActualVersion = MutableLiveData(HistoryVersion())
    /**
     * Starts with an empty list, so the first init starts loading; it is replaced only when a
     * history request returns entries.
     */
    val providerData = MutableLiveData(HistoryVersionsResponse.Data(ArrayList()))

    /**
     * Init function
     */
    override fun init() {
        // A null list counts as not empty, so loading is skipped.
        if (providerData.value?.list?.isEmpty() == true) {
            getActualVersion()
        } else {
            if (view != null) {
                view?.updateDescription(providerActualVersion.value?.description ?: "")
                
            }
        }
    }
    
    /**
     * hasLatestVersion tells whether the filtered request found an entry. If it did, the match
     * from this page goes to providerCurrentVersion; if not, the match becomes the actual version
     * and its description is shown.
     */
    private fun loadVersions(hasLatestVersion:Boolean) {
        view?.showProgressBar()
        // Requests 20 entries from offset 0 with no version filter.
        val versionsRequest = HistoryVersionsRequest(20,0,null)
        safeApiCall(
            call = {repository.getHistoryVersions(versionsRequest)},
            onSuccess = {
                view?.hideProgressBar()
                
                if (it.data.list?.isNotEmpty() == true) {
                    // 441 / "6.8.0" are the version code and name of this build
                    var compareToCurrentVersion = it.data.list?.find { historyVersion -> historyVersion.version == 441 }
                    
                    // If the version is not among the first 20 entries, a HistoryVersion built
                    // from literal values is posted in its place.
                    if (compareToCurrentVersion != null) {
                        if (!hasLatestVersion) {
                            providerActualVersion.postValue(compareToCurrentVersion)
                            view?.updateDescription(compareToCurrentVersion.description?.toString() ?: "")
                        } else {
                            providerCurrentVersion.postValue(compareToCurrentVersion)
                        }
                    } else {
                        if (!hasLatestVersion) {
                            providerActualVersion.postValue(HistoryVersion(0,0,null,0,null,0,0,"6.8.0"))
                            view?.updateDescription("")
                        } else {
                            providerCurrentVersion.postValue(HistoryVersion(0,0,null,0,null,0,0,"6.8.0"))
                        }
                    }
                    
                    // This is posted only when the list is non-empty; otherwise providerData stays
                    // empty and the next init runs both requests again.
                    providerData.postValue(it.data)
                }
            },
            onError = {
                this.onPagingError(it, true)
            }
        )
    }
    
    private fun getActualVersion() {
        // Same page size and offset as the full list, plus a version filter string.
        val versionsRequest = HistoryVersionsRequest(20,0,"441")
        
        // loadVersions is chained from onSuccess, so it runs only after this request succeeds. If
        // this request fails, the full list is never requested.
        safeApiCall(
            call = {repository.getHistoryVersions(versionsRequest)},
            onSuccess = {
                view?.hideProgressBar()
                providerIsActual.postValue(it.data.list?.isEmpty() == true)
                if (it.data.list?.isNotEmpty() == true) {
                    it.data.list?.get(0)?.let {historyVersion ->
                        providerActualVersion.postValue(historyVersion)
                        view?.updateDescription(historyVersion.description ?: "")
                        
                        
                    }
                }
                
                loadVersions(it.data.list?.isNotEmpty() == true)
            },
            onError = {
                this.onPagingError(it, true)
            }
        )
    }
    
    
    /**
     * Callback from view
     * On click button open history versions
     */
    override fun onHistoryVersionsClicked() {
        // Falls back to 0 when the actual version is null.
        view?.openListVersions(providerActualVersion.value?.version ?: 0)
    }
    
    
    /**
     * Callback from view
     * On click actual version item
     */
    override fun onVersionUpdateClicked() {
        providerActualVersion.value?.let {
            view?.openUpdateLink(it)
        }
    }
    
    /**
     * Callback from view
     * On click expand button
     */
    override fun onExpandClicked() {
        view?.expandDescription()
    }
    
    /**
     * @see HistoryVersionViewModel.onExpandClicked
     * Toggle full text description of the actual version
     */
    override fun updateExpandDescription() {
        providerActualVersion.value?.apply {
            this.expandDescription = !providerActualVersion.value!!.expandDescription
        }
        // Changing the field alone does not notify observers, so the same object is assigned again
        // to notify them. Because this uses the value setter, it must run on the main thread.
        providerActualVersion.value = providerActualVersion.value
    }
}
