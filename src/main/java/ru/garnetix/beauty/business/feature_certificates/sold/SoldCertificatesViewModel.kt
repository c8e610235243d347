/*
 * Holds the state for a paged list of sold certificates, together with search, period and template
 * filters and the summary stats for those filters. Every intent runs in its own coroutine on the
 * IO dispatcher. Each handler builds a new state copy through the base class. Handlers that change
 * the search, template selection or period switch, or reset the filters, replace the list with a
 * new Pager whose source gets a snapshot of the filter values. Most of them also pass LoadStats so
 * the stats request is made with the filters now in state. Initialisation loads the template list
 * from the repository and sets the initial selection from the template id it is given.
 */
package ru.garnetix.beauty.business.feature_certificates.sold

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.SoldCertificatesRequest
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.CertificateForFilter
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.FilterPeriod
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificateFilterValues
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificateUi
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificatesIntent
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificatesState
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificatesStats
import ru.garnetix.beauty.business.feature_certificates.sold.paging.SoldCertificateUisPagerSource
import ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.SoldCertificateInfoFragment

/**
 * Screen model for the sold certificates list. Navigation and snack messages go through the
 * nullable view, so they are skipped when no view is attached.
 */
class SoldCertificatesViewModel : BaseMVIViewModel<SoldCertificatesState, SoldCertificatesIntent>() {

    /**
     * Starts from a default state. The paging list and filters are only filled in once InitValues
     * has loaded the templates.
     */
    override fun getInitialState() = SoldCertificatesState()

    /**
     * Every intent is launched as a separate coroutine, so two quick intents are not guaranteed to
     * finish in the order they were sent. Each handler reads the state it is given at update time
     * rather than state it captured earlier.
     */
    override fun processIntents(intent: SoldCertificatesIntent) {
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is SoldCertificatesIntent.InitValues -> processInitValues(intent.templateId)
                SoldCertificatesIntent.OnBackClick -> processOnBackClick()
                is SoldCertificatesIntent.OnSoldCertificateClick -> processOnSoldCertificateClick(intent.certificate)
                SoldCertificatesIntent.OnSellClick -> processOnSellClick()
                is SoldCertificatesIntent.OnSearchConfirm -> processOnSearchConfirm(intent.query)
                is SoldCertificatesIntent.OnPeriodStartUpdate -> processOnPeriodStartUpdate(intent.start)
                is SoldCertificatesIntent.OnPeriodEndUpdate -> processOnPeriodEndUpdate(intent.end)
                SoldCertificatesIntent.OnFilterResetClick -> processOnFilterResetClick()
                SoldCertificatesIntent.OnFilterPeriodEnable -> processOnFilterPeriodUpdate()
                SoldCertificatesIntent.LoadStats -> processLoadStats()
                is SoldCertificatesIntent.OnFilterTemplateClick -> processOnFilterTemplateClick(intent.template)
                SoldCertificatesIntent.OnTemplatesResetClick -> processOnTemplatesResetClick()
            }
        }
    }

    /**
     * Clears the template selection but keeps the search query and period. It rebuilds the pager
     * with the new filters and passes LoadStats so the totals follow the new selection.
     */
    private suspend fun processOnTemplatesResetClick() {
        updateStateAndExecuteIntent(
            handler = { state ->
                val templates = state.filterValues.templatesForFilter.map {
                    // Rebuilds each entry with isSelected false and keeps id, title and
                    // background, so the list order and length stay the same.
                    CertificateForFilter(
                        isSelected = false,
                        id = it.id,
                        title = it.title,
                        backgroundLink = it.backgroundLink
                    )
                }
                val filterValuesNew = state.filterValues.copy(templatesForFilter = templates)
                state.copy(
                    soldCertificatesList = Pager(
                        PagingConfig(
                            pageSize = 10,
                            prefetchDistance = 6,
                            enablePlaceholders = false,
                            initialLoadSize = 10
                        )
                    ) {
                        // The source gets the filterValuesNew snapshot, so later state changes
                        // reach the list only when another handler builds a new Pager.
                        SoldCertificateUisPagerSource(
                            viewModel = this@SoldCertificatesViewModel,
                            filters = filterValuesNew
                        )
                    }.flow.cachedIn(viewModelScope),
                    filterValues = filterValuesNew
                )
            },
            intent = SoldCertificatesIntent.LoadStats
        )
    }

    /**
     * Keeps at most one template selected. The clicked one flips its own flag and every other one
     * is cleared. Example: with A selected and B not, clicking B gives A=false and B=true, and
     * clicking A again gives both false.
     */
    private suspend fun processOnFilterTemplateClick(template: CertificateForFilter) {
        updateStateAndExecuteIntent(
            handler = { state ->
                val certificates = state.filterValues.templatesForFilter.map {
                    // The toggle uses the isSelected value carried by the clicked item, not the
                    // value in state. A stale item from the UI therefore decides the outcome.
                    CertificateForFilter(
                        isSelected = it.id == template.id && template.isSelected.not(),
                        id = it.id,
                        title = it.title,
                        backgroundLink = it.backgroundLink
                    )
                }
                val filterValuesNew = state.filterValues.copy(templatesForFilter = certificates)
                state.copy(
                    soldCertificatesList = Pager(
                        PagingConfig(
                            pageSize = 10,
                            prefetchDistance = 6,
                            enablePlaceholders = false,
                            initialLoadSize = 10
                        )
                    ) {
                        // Pager settings match the other handlers: pages of 10, an initial load of
                        // 10, prefetch 6 items before the end, and no placeholders. cachedIn keeps
                        // the loaded pages in viewModelScope across re-collection.
                        SoldCertificateUisPagerSource(
                            viewModel = this@SoldCertificatesViewModel,
                            filters = filterValuesNew
                        )
                    }.flow.cachedIn(viewModelScope),
                    filterValues = filterValuesNew
                )
            },
            intent = SoldCertificatesIntent.LoadStats
        )
    }

    /**
     * Reads the filters from state.value at call time, so it reflects whatever update ran before
     * it. A missing state, query or period becomes an empty string or 0L. The template id is that
     * of the first selected template, or null when none is selected.
     */
    private suspend fun processLoadStats() {
        val body = SoldCertificatesRequest(
            offset = 0,
            query = state.value?.filterValues?.searchQuery ?: "",
            startMillis = state.value?.filterValues?.filterPeriod?.startMillis ?: 0L,
            endMillis = state.value?.filterValues?.filterPeriod?.endMillis ?: 0L,
            templateId = state.value?.filterValues?.templatesForFilter
                ?.firstOrNull { it.isSelected }?.id
        )
        // The same getSoldCertificates endpoint used for the list is called here with offset 0,
        // and only the stats part of the response is kept.
        safeApiCall(
            call = {
                Repository.instance.getSoldCertificates(body)
            },
            onSuccess = { response ->
                viewModelScope.launch(Dispatchers.IO) {
                    // onSuccess is not itself suspending here, so the state update is launched as
                    // a new IO coroutine. Any missing stats field is shown as an empty string
                    // rather than failing.
                    updateState { state ->
                        state.copy(
                            stats = SoldCertificatesStats(
                                count = response.data.stats?.count ?: "",
                                price = response.data.stats?.price ?: "",
                                amount = response.data.stats?.amount ?: "",
                                amountLeft = response.data.stats?.amountLeft ?: ""
                            )
                        )
                    }
                }
            },
            onError = { error ->
                onError(error)
            }
        )
    }

    /**
     * Turns the period filter on and rebuilds the list with the start and end already stored by
     * the period update intents. Unlike the template and reset handlers, it does not request
     * stats.
     */
    private suspend fun processOnFilterPeriodUpdate() {
        updateState { state ->
            val filterValuesNew = state.filterValues.copy(usePeriodFilter = true)
            // Each call creates a new Pager and flow. The previous list flow is dropped from state
            // and its cache is no longer used by the screen.
            val soldCertificatesList = Pager(
                PagingConfig(
                    pageSize = 10,
                    prefetchDistance = 6,
                    enablePlaceholders = false,
                    initialLoadSize = 10
                )
            ) {
                SoldCertificateUisPagerSource(
                    filters = filterValuesNew,
                    viewModel = this@SoldCertificatesViewModel
                )
            }.flow.cachedIn(viewModelScope)

            state.copy(
                filterValues = filterValuesNew,
                soldCertificatesList = soldCertificatesList
            )
        }
    }

    /**
     * Restores an empty period, an empty query, no selected templates and the period switch off.
     * It keeps the loaded template list so it does not have to be fetched again, then requests
     * stats for the cleared filters.
     */
    private suspend fun processOnFilterResetClick() {
        updateStateAndExecuteIntent(
            handler = { state ->
                val filterValues = SoldCertificateFilterValues(
                    filterPeriod = FilterPeriod(),
                    searchQuery = "",
                    templatesForFilter = state.filterValues.templatesForFilter.map {
                        // copy keeps id, title and background and only clears the selection.
                        it.copy(isSelected = false)
                    },
                    usePeriodFilter = false
                )
                state.copy(
                    soldCertificatesList = Pager(
                        PagingConfig(
                            pageSize = 10,
                            prefetchDistance = 6,
                            enablePlaceholders = false,
                            initialLoadSize = 10
                        )
                    ) {
                        // This source is built from a newly constructed
                        // SoldCertificateFilterValues(), not from the filterValues value above
                        // that is written to state.
                        SoldCertificateUisPagerSource(
                            viewModel = this@SoldCertificatesViewModel,
                            filters = SoldCertificateFilterValues()
                        )
                    }.flow.cachedIn(viewModelScope),
                    filterValues = filterValues
                )
            },
            intent = SoldCertificatesIntent.LoadStats
        )
    }

    /**
     * Only stores the end time. The list is not reloaded until a handler that rebuilds the pager
     * runs, such as OnFilterPeriodEnable.
     */
    private suspend fun processOnPeriodEndUpdate(end: Long) {
        updateState { state ->
            state.copy(
                filterValues = state.filterValues.copy(
                    filterPeriod = state.filterValues.filterPeriod.copy(
                        endMillis = end
                    )
                )
            )
        }
    }

    /**
     * Same as the end update: only startMillis changes, and other filter fields and the current
     * list stay as they are.
     */
    private suspend fun processOnPeriodStartUpdate(start: Long) {
        updateState { state ->
            state.copy(
                filterValues = state.filterValues.copy(
                    filterPeriod = state.filterValues.filterPeriod.copy(
                        startMillis = start
                    )
                )
            )
        }
    }

    /**
     * Applies the confirmed query together with the existing period and template filters and
     * rebuilds the list. Stats are not reloaded here.
     */
    private suspend fun processOnSearchConfirm(query: String) {
        updateState { state ->
            val filterValuesNew = state.filterValues.copy(searchQuery = query)
            // A new pager makes paging start again from the first page for the new query.
            val pagingData =
                Pager(
                    PagingConfig(
                        pageSize = 10,
                        prefetchDistance = 6,
                        enablePlaceholders = false,
                        initialLoadSize = 10
                    )
                ) {
                    // The source gets the view model itself as well as the filters.
                    SoldCertificateUisPagerSource(
                        filters = filterValuesNew,
                        viewModel = this@SoldCertificatesViewModel
                    )
                }.flow.cachedIn(viewModelScope)
            // The list and its filters are written in the same copy, so the state never holds a
            // list built from different filters than the ones shown.
            state.copy(
                soldCertificatesList = pagingData,
                filterValues = filterValuesNew
            )
        }
    }

    private fun processOnSellClick() {
        view?.showSnack("TODO on SELL click")
    }

    /**
     * Opens the certificate details screen, passing the id, background link, status and use-for
     * fields straight from the clicked item.
     */
    private fun processOnSoldCertificateClick(certificate: SoldCertificateUi) {
        view?.mviForward(
            SoldCertificateInfoFragment.newInstance(
                certificate.id,
                certificate.backgroundLink,
                certificate.certificateStatus,
                certificate.useFor
            )
        )
    }

    /**
     * Back navigation is left to the view; nothing in state changes.
     */
    private fun processOnBackClick() {
        view?.mviBack()
    }

    /**
     * Fetches the available templates and builds the first list, filters and currency symbol in
     * one state update, then requests stats. A null templateId means no template starts selected.
     */
    private suspend fun processInitValues(templateId: Int?) {
        // Keeps an explicit reference to the view model for use inside the nested lambdas and
        // coroutines below.
        val viewModel = this@SoldCertificatesViewModel
        // Starts another IO coroutine inside the one processIntents already launched, so this
        // function returns before the request finishes.
        viewModelScope.launch(Dispatchers.IO) {
            safeApiCall(
                call = { Repository.instance.filterTemplates() },
                onSuccess = { response ->
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        // Ids that fail to parse become 0. Example: with templateId 5 and ids "5",
                        // "7" and "x", the ids are 5, 7 and 0 and only the first is selected. If
                        // templateId were 0, the entry "x" would be selected instead.
                        updateStateAndExecuteIntent(
                            handler = { state ->
                                val filterValues = SoldCertificateFilterValues(
                                    filterPeriod = FilterPeriod(),
                                    searchQuery = "",
                                    templatesForFilter = response.data.map { filterTemplate ->
                                        CertificateForFilter(
                                            id = filterTemplate.id.toIntOrNull() ?: 0,
                                            title = filterTemplate.title ?: "",
                                            backgroundLink = filterTemplate.background ?: "",
                                            isSelected = templateId != null && (filterTemplate.id.toIntOrNull()
                                                ?: 0) == templateId
                                        )
                                    },
                                    usePeriodFilter = false
                                )
                                state.copy(
                                    soldCertificatesList = Pager(
                                        PagingConfig(
                                            pageSize = 10,
                                            prefetchDistance = 6,
                                            enablePlaceholders = false,
                                            initialLoadSize = 10
                                        )
                                    ) {
                                        // The source gets a second copy built from the same
                                        // response with the same mapping, so it has the same
                                        // values as filterValues. currencySymbol comes from the
                                        // repository's checkedProject, which is read when the
                                        // state is updated.
                                        SoldCertificateUisPagerSource(
                                            viewModel = viewModel,
                                            filters = SoldCertificateFilterValues(
                                                filterPeriod = FilterPeriod(),
                                                searchQuery = "",
                                                templatesForFilter = response.data.map { filterTemplate ->
                                                    CertificateForFilter(
                                                        id = filterTemplate.id.toIntOrNull() ?: 0,
                                                        title = filterTemplate.title ?: "",
                                                        backgroundLink = filterTemplate.background
                                                            ?: "",
                                                        isSelected = templateId != null && (filterTemplate.id.toIntOrNull()
                                                            ?: 0) == templateId
                                                    )
                                                },
                                                usePeriodFilter = false
                                            )
                                        )
                                    }.flow.cachedIn(viewModelScope),
                                    filterValues = filterValues,
                                    currencySymbol = Repository.instance.checkedProject.currencySymbol
                                )
                            },
                            intent = SoldCertificatesIntent.LoadStats
                        )
                    }
                },
                onError = { error ->
                    onError(error)
                }
            )
        }
    }
}
