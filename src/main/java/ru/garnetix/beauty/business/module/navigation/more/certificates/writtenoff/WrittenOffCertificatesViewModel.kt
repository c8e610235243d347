/*
 * Keeps a paged list of written-off certificates and the period filter used to request them, and
 * exposes both through LiveData. init must run first so a default filter exists. loadWrittenOffs
 * builds a request from the filter and offset, appends each returned page to writtenOffs and
 * reports the new size to the view. Changing or resetting the filter posts it and calls the view's
 * resetPaging. clearWrittenOffs empties the list so the next zero-offset load queries again
 * instead of reusing the cache.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.writtenoff

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.certificate.FilterPeriod
import ru.garnetix.beauty.business.common.data.network.entity.request.WrittenOffsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.WriteOffCertificatesResponse

class WrittenOffCertificatesViewModel : BaseViewModel<WrittenOffCertificatesView>(), WrittenOffCertificatesViewModelInterface {

    /**
     * Null until init runs; while it is null, loads fall back to a fresh FilterPeriod and
     * changePeriodFilter has nothing to change.
     */
    var filterPeriod: FilterPeriod? = null
    val providerFilterPeriod = MutableLiveData(filterPeriod)

    /**
     * Every loaded page is appended here in order, and this same instance is posted after each
     * page, so observers receive the growing list itself.
     */
    var writtenOffs = ArrayList<WriteOffCertificatesResponse.WriteOffCertificateData>()
    val providerWrittenOffs = MutableLiveData(writtenOffs)

    override fun init() {
        if (filterPeriod == null) {
            filterPeriod = FilterPeriod().apply {
                providerFilterPeriod.postValue(this)
            }
        }
    }

    override fun loadWrittenOffs(limit: Int, offset: Int) {
        // A zero offset while items are held means the pages are already cached, so only the
        // paging size is restored and no request is sent.
        if (writtenOffs.isNotEmpty() && offset == 0) {
            view?.updatePaging(writtenOffs.size)
            return
        }
        if (offset == 0 && writtenOffs.isEmpty() && providerWrittenOffs.value != null) {
            showProgressDialog()
        }
        // The request takes offset before limit.
        val request = WrittenOffsRequest(offset, limit, filterPeriod ?: FilterPeriod())
        val action = repository.getWriteOffCertificates(request)
        // On failure, onPagingError is told whether this was the first page.
        executeQuery(action, {
            view?.hideProgressDialog()
            view?.hideErrorView()
            it.data.data?.forEach {
                writtenOffs.add(it)
            }
            providerWrittenOffs.postValue(writtenOffs)
            view?.updatePaging(writtenOffs.size)
            view?.showEmptyPlaceHolder(searchEmptyViewHolderVisibility())
        }, {
            onPagingError(it, offset == 0)
        })
    }

    /**
     * True only when nothing is loaded under a filter the user never changed, meaning there are no
     * written-offs at all rather than none in a chosen period.
     */
    fun mainEmptyViewHolderVisibility() =
        writtenOffs.size == 0 && filterPeriod != null && !filterPeriod!!.changed

    /**
     * Empty regardless of the filter; this is the value passed to showEmptyPlaceHolder after each
     * load.
     */
    fun searchEmptyViewHolderVisibility() = writtenOffs.size == 0

    override fun clearWrittenOffs() {
        writtenOffs.clear()
        // Posts a new empty list rather than the cleared writtenOffs instance.
        providerWrittenOffs.postValue(ArrayList())
    }

    override fun onResetFilterClicked() {
        filterPeriod = FilterPeriod().apply {
            providerFilterPeriod.postValue(this)
        }
        view?.resetPaging()
    }

    override fun onPeriodFilterClicked() {
        view?.showPeriodDialog(filterPeriod ?: FilterPeriod())
    }

    /**
     * Edits the existing filter in place; setting changed makes mainEmptyViewHolderVisibility
     * return false from now on.
     */
    override fun changePeriodFilter(start: Long, end: Long) {
        filterPeriod?.start = start
        filterPeriod?.end = end
        filterPeriod?.changed = true
        providerFilterPeriod.postValue(filterPeriod)
        view?.resetPaging()
    }
}
