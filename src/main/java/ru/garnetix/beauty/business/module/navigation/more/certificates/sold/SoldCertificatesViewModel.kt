/*
 * Holds the state of the sold-certificates list: pages of certificates gathered so far, summary
 * stats, available filter templates and the current filter, each mirrored into a LiveData. Filter
 * changes mutate one shared filter object in place, post it, and call resetPaging on the view.
 * Pages arrive through loadSoldCertificates, which builds each request from that filter, appends
 * results to a single list and reports the new size through updatePaging. Template loading is
 * gated by the loadFilterTemplates flag, which a successful load clears and onAddClicked sets
 * again.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import io.reactivex.functions.Consumer
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.certificate.SoldCertificatesFilter
import ru.garnetix.beauty.business.common.data.network.entity.request.SoldCertificatesRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.FilterTemplatesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SoldCertificatesResponse

class SoldCertificatesViewModel : BaseViewModel<SoldCertificatesView>(), SoldCertificatesViewModelInterface {

    /**
     * Single mutable list that pages are appended to. This same instance is what
     * providerSoldCertificates holds and receives on each post, so observers see in-place changes.
     */
    var soldCertificates = arrayListOf<SoldCertificatesResponse.SoldCertificate>()
    val providerSoldCertificates = MutableLiveData(soldCertificates)

    var statisticData = SoldCertificatesResponse.Stats()
    var providerStatisticData = MutableLiveData(statisticData)

    var loadFilterTemplates = true
    var filterTemplates = arrayListOf<FilterTemplatesResponse.FilterTemplate>()
    val providerFilterTemplates = MutableLiveData(filterTemplates)

    /**
     * Mutated in place by every filter setter and reposted as the same object. Each load builds
     * its SoldCertificatesRequest from it.
     */
    var soldCertificatesFilter = SoldCertificatesFilter()
    val providerSoldCertificatesFilter = MutableLiveData(soldCertificatesFilter)

    /**
     * Emits once both LiveData flows have a value, then again whenever either one posts, pairing
     * the latest list with the latest filter.
     */
    val providerSoldCertificatesAndFilter: Flow<Pair<ArrayList<SoldCertificatesResponse.SoldCertificate>, SoldCertificatesFilter>> =
            combine(providerSoldCertificates.asFlow(), providerSoldCertificatesFilter.asFlow()) { certificates, filter ->
                Pair(certificates, filter)
            }

    /**
     * Skips the template request once a successful load has cleared the flag.
     */
    override fun init() {
        if (loadFilterTemplates) loadFilterTemplates()
    }

    override fun loadSoldCertificates(limit: Int, offset: Int) {
        // A first-page request while items are already held is answered from memory. For example,
        // with 40 items cached, offset 0 just sends updatePaging(40) and makes no request.
        // clearSoldCertificates must run first to force a fresh first page.
        if (soldCertificates.isNotEmpty() && offset == 0) {
            getView()?.updatePaging(soldCertificates.size)
        } else {
            // The progress dialog appears only for a first page into an empty list.
            if (offset == 0 && soldCertificates.isEmpty() && providerSoldCertificates.value != null) showProgressDialog()
            executeQuery(repository.getSoldCertificates(
                    SoldCertificatesRequest(offset, soldCertificatesFilter)
            ),
                    Consumer<SoldCertificatesResponse> {
                        if (it.isError()) {
                            onPagingError(it.getError(), offset == 0)
                        } else {
                            getView()?.hideProgressDialog()
                            getView()?.hideErrorView()

                            // Items are appended, not replaced. A null certs array adds nothing,
                            // but the call still ends in updatePaging with the unchanged size.
                            it.getData().certs?.let { array ->
                                for (stat in array) {
                                    soldCertificates.add(stat)
                                }
                            }
                            // When the response has no stats, the previous stats are kept and
                            // posted again.
                            it.getData().stats?.let { stats ->
                                statisticData = stats
                            }
                            providerStatisticData.postValue(statisticData)

                            providerSoldCertificates.postValue(soldCertificates)
                            getView()?.updatePaging(soldCertificates.size)
                            getView()?.showSearchEmptyViewHolder(searchEmptyViewHolderVisibility())
                        }
                    }, { t -> onPagingError(t, offset == 0) })
        }
    }

    /**
     * True only for an empty list with no search text, template id 0 and an untouched period, that
     * is, nothing sold at all rather than nothing matching.
     */
    fun mainEmptyViewHolderVisibility(): Boolean {
        return soldCertificatesFilter.searchString.isEmpty() && soldCertificates.size == 0
                && soldCertificatesFilter.templateId == 0 && !soldCertificatesFilter.filterPeriod.changed
    }

    /**
     * The opposite empty case: an empty list while at least one filter is active. Empty results
     * with search text set give true here and false in mainEmptyViewHolderVisibility.
     */
    fun searchEmptyViewHolderVisibility(): Boolean {
        return soldCertificates.size == 0 && (soldCertificatesFilter.searchString.isNotEmpty() ||
                soldCertificatesFilter.templateId != 0 || soldCertificatesFilter.filterPeriod.changed)
    }

    override fun loadFilterTemplates() {
        // The progress dialog is hidden when a response arrives. The throwable path only calls
        // onError.
        getView()?.showProgressDialog()

        executeQuery(repository.filterTemplates(),
                Consumer<FilterTemplatesResponse> {
                    getView()?.hideProgressDialog()

                    if (it.isError()) {
                        onError(it.getError())
                    } else {
                        // The list reference is replaced, so later lookups and openTemplateFilter
                        // use the new list, and the LiveData gets it through this post.
                        filterTemplates = it.getData() as ArrayList<FilterTemplatesResponse.FilterTemplate>
                        providerFilterTemplates.postValue(filterTemplates)

                        // The flag is cleared only on success, so a failed load is retried on the
                        // next init.
                        loadFilterTemplates = false
                    }
                },
                { t ->
                    onError(t)
                })
    }

    override fun onSaleButtonClicked() {
        getView()?.saleCertificates()
    }

    override fun onSearchClicked(text: String) {
        soldCertificatesFilter.searchString = text
        providerSoldCertificatesFilter.postValue(soldCertificatesFilter)
        getView()?.resetPaging()
    }

    override fun clearSoldCertificates() {
        soldCertificates.clear()
        // The backing list is emptied, so the next offset-0 load really fetches, while observers
        // get a fresh empty ArrayList instead of the backing instance.
        providerSoldCertificates.postValue(ArrayList())
    }

    override fun updateFilterTemplateId(templateId: String) {
        // An empty string means no template and maps to 0; "15" becomes 15. Any non-numeric id
        // makes toInt throw NumberFormatException.
        soldCertificatesFilter.templateId = if (templateId == "") 0 else templateId.toInt()
        // The name comes from the template whose id string matches. With no match, including the
        // empty id, it falls back to the localized "all" string.
        soldCertificatesFilter.templateName = filterTemplates.find { item ->
            item.id == templateId
        }?.title ?: Beauty.getStr(R.string.all)
        providerSoldCertificatesFilter.postValue(soldCertificatesFilter)
        getView()?.resetPaging()
    }

    override fun changePeriodFilter(start: Long, end: Long) {
        soldCertificatesFilter.filterPeriod.start = start
        soldCertificatesFilter.filterPeriod.end = end
        // The changed flag makes the period count as an active filter in both empty-state checks.
        soldCertificatesFilter.filterPeriod.changed = true
        providerSoldCertificatesFilter.postValue(soldCertificatesFilter)
        getView()?.resetPaging()
    }

    override fun onTemplateFilterClicked() {
        // The current id is sent as a string, so when no template is selected the dialog receives
        // "0", not the empty string that updateFilterTemplateId treats as none.
        getView()?.openTemplateFilter(filterTemplates, soldCertificatesFilter.templateId.toString())
    }

    override fun onResetFilterClicked() {
        resetFilters()
    }

    override fun onPeriodFilterClicked() {
        getView()?.showPeriodDialog(soldCertificatesFilter.filterPeriod)
    }

    fun resetFilters() {
        // The filter object is reset in place by its own resetFilter, then posted and paging is
        // reset, the same as for any other filter change.
        soldCertificatesFilter.resetFilter()

        providerSoldCertificatesFilter.postValue(soldCertificatesFilter)
        getView()?.resetPaging()
    }

    /**
     * Sets the flag so templates are fetched again on the next init. With no templates known, the
     * view opens template creation; otherwise it opens the sale of a template.
     */
    override fun onAddClicked() {
        loadFilterTemplates = true
        if (filterTemplates.isEmpty()) {
            getView()?.addTemplate()
        } else {
            getView()?.saleTemplates()
        }
    }

    override fun onCertificateClicked(soldCertificate: SoldCertificatesResponse.SoldCertificate) {
        getView()?.openSolCertificateInfo(soldCertificate)
    }
}
