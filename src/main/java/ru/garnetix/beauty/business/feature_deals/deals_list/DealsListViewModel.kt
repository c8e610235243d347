/*
 * Drives the deals list screen: it keeps a paged flow of deals in state and turns each intent into
 * navigation or an API call. InitData builds a Pager whose paging sources are created with this
 * view model and stores its cached flow. Remove, start and stop call the repository and on success
 * send OnRefresh, which marks the state refreshing and re-runs InitData so a fresh flow replaces
 * the old one. Repeat copies a deal, loads the original's services and opens the edit screen
 * prefilled. Navigation goes through nullable view and root, so it does nothing when they are
 * absent.
 */
package ru.garnetix.beauty.business.feature_deals.deals_list

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.google.gson.Gson
import retrofit2.HttpException
import ru.garnetix.beauty.business.common._domain._service.GetServicesUseCase
import ru.garnetix.beauty.business.common.base.mvi.BaseFlowMVIViewModel
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.response.DealResponse
import ru.garnetix.beauty.business.feature_deals.deals_list.mvi.DealItemUi
import ru.garnetix.beauty.business.feature_deals.deals_list.mvi.DealsListIntent
import ru.garnetix.beauty.business.feature_deals.deals_list.mvi.DealsListState
import ru.garnetix.beauty.business.feature_deals.deals_list.paging.DealsPagingSource
import ru.garnetix.beauty.business.feature_deals.edit.DealEditFragment
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditMode
import ru.garnetix.beauty.business.feature_deals.edit.mvi.toDealService
import ru.garnetix.beauty.business.feature_deals.edit.mvi.toDealUi
import ru.garnetix.beauty.business.feature_deals.publication.PublicationFragment

class DealsListViewModel : BaseFlowMVIViewModel<DealsListState, DealsListIntent>() {

    /**
     * Built from the inherited repository and used only by the repeat flow to fetch the original
     * deal's services.
     */
    private val getServicesUseCase = GetServicesUseCase(repository)

    /**
     * A getter, so each read builds a new default DealsListState rather than sharing one instance.
     */
    override val initialState: DealsListState
        get() = DealsListState()

    /**
     * Each intent maps to exactly one handler; the when is used as the function's expression, so
     * adding an intent type without a branch stops compiling.
     */
    override suspend fun processIntents(intent: DealsListIntent) = when (intent) {
        DealsListIntent.InitData -> processInitData()
        DealsListIntent.AddDealClicked -> processAddDealClicked()
        is DealsListIntent.OnDealItemClicked -> processOnDealItemClicked(intent.deal)
        is DealsListIntent.OnPublishClicked -> processOnPublishClicked(intent.deal)
        DealsListIntent.OnRefresh -> processOnRefresh()
        DealsListIntent.OnBackClicked -> processOnBackClicked()
        is DealsListIntent.OnArchive -> processOnArchive(intent.deal)
        is DealsListIntent.OnRemove -> processOnRemove(intent.deal)
        is DealsListIntent.OnRepeat -> processOnRepeat(intent.deal)
        is DealsListIntent.OnStart -> processOnStart(intent.deal)
        is DealsListIntent.OnStop -> processOnStop(intent.deal)
    }

    /**
     * If root is null the back press is silently dropped.
     */
    private fun processOnBackClicked() {
        root?.onBackClicked()
    }

    /**
     * Sets isRefreshing to true first, then runs InitData, which sets it back to false when the
     * new pager is stored.
     */
    private suspend fun processOnRefresh() = updateStateAndExecuteIntent({ it.copy(isRefreshing = true) }, DealsListIntent.InitData)

    private suspend fun processInitData() {
        updateState {
            // With page and initial sizes of 10 and a prefetch distance of 6, the next page is
            // requested once the shown position comes within six items of the last loaded one, so
            // scrolling rarely reaches an unloaded end.
            val pagingConfig = PagingConfig(
                pageSize = 10,
                prefetchDistance = 6,
                enablePlaceholders = false,
                initialLoadSize = 10
            )

            // The factory lambda runs again on every invalidation, giving each load cycle a new
            // DealsPagingSource bound to this view model.
            val pager = Pager(
                pagingConfig,
                pagingSourceFactory = { DealsPagingSource(this@DealsListViewModel) }
            ).flow
                .cachedIn(viewModelScope)

            // Clears both loading flags together, so a refresh and a first load end the same way.
            it.copy(
                dealsList = pager,
                isRefreshing = false,
                isLoading = false
            )
        }
    }

    private suspend fun processAddDealClicked() {
        view?.mviForward(DealEditFragment.newInstance(DealEditMode.CREATE))
    }

    private suspend fun processOnDealItemClicked(deal: DealItemUi) {
        view?.mviForward(DealEditFragment.newInstance(mode = DealEditMode.EDIT, dealId = deal.id))
    }

    /**
     * The deal's timeStop is passed as the publication screen's timeEnd.
     */
    private suspend fun processOnPublishClicked(deal: DealItemUi) {
        view?.mviForward(
            PublicationFragment.newInstance(
                dealId = deal.id,
                periodType = deal.periodType,
                timeStart = deal.timeStart,
                timeEnd = deal.timeStop
            )
        )
    }

    private suspend fun processOnArchive(deal: DealItemUi) {
        smartSafeApiCall(
            call = {
                repository.apiRemoveDeal(deal.id)
            },
            onSuccess = {
                sendIntent(DealsListIntent.OnRefresh)
            },
            onError = { onError(it) }
        )
    }

    /**
     * A successful removal refreshes the list; a failure goes to onError and the list stays as it
     * was.
     */
    private suspend fun processOnRemove(deal: DealItemUi) {
        smartSafeApiCall(
            call = {
                repository.apiRemoveDeal(deal.id)
            },
            onSuccess = {
                sendIntent(DealsListIntent.OnRefresh)
            },
            onError = { onError(it) }
        )
    }

    /**
     * Two calls run in sequence: the copy first, then the services of the original deal id, since
     * the copy's response is used only for the deal fields.
     */
    private suspend fun processOnRepeat(deal: DealItemUi) {
        smartSafeApiCall(
            call = {
                repository.apiCopyDeal(deal.id)
            },
            onSuccess = { response ->
                smartSafeApiCall(
                    useLoader = false,
                    call = {
                        getServicesUseCase.invoke(
                            workerIds = emptyList(),
                            dealId = deal.id
                        )
                    },
                    onSuccess = { servicesResponse ->
                        runOnUi {
                            // The view is read inside runOnUi, so if the screen is gone by the
                            // time both calls finish, nothing is opened.
                            view?.let { view ->
                                val dealUi = response.data.toDealUi()
                                // Null services become an empty list, so the edit screen always
                                // gets a list.
                                val services = servicesResponse.data.services
                                    ?.map { it.toDealService(servicesResponse) }
                                    ?: emptyList()

                                // The copied deal's id is replaced with 0L and its services with
                                // those of the original deal before opening the edit screen.
                                view.mviForward(
                                    DealEditFragment.newInstance(
                                        deal = dealUi.copy(id = 0L, serviceList = services)
                                    )
                                )
                            }
                        }
                    },
                    onError = { error -> onError(error) }
                )
            },
            onError = { error ->
                val apiError = getApiError(error)

                // Code "1": open the deal from the error response body, if there is one
                if (apiError.code == "1") {
                    // On code "1" the deal is read from the error body (peeked, so onError can
                    // still read it). A body that is no DealResponse opens nothing, and onError
                    // still runs either way.
                    val responseBody = (error as? HttpException)?.response()?.errorBody()?.source()?.peek()?.readUtf8()
                    // A missing body gives null as well, so dealResponse is null whenever no deal
                    // can be read.
                    val dealResponse = runCatching { Gson().fromJson(responseBody, DealResponse::class.java) }.getOrNull()

                    // No services call is made on this path, so the deal opens with an empty
                    // service list.
                    runOnUi {
                        dealResponse?.let {
                            view?.mviForward(
                                DealEditFragment.newInstance(
                                    deal = it.data.toDealUi().copy(id = 0L, serviceList = emptyList())
                                )
                            )
                        }
                    }
                }

                onError(error)
            }
        )
    }

    /**
     * Same pattern as stop: refresh on success, onError on failure with no refresh.
     */
    private suspend fun processOnStart(deal: DealItemUi) {
        smartSafeApiCall(
            call = {
                (repository as MainService).apiStartDeal(deal.id)
            },
            onSuccess = { sendIntent(DealsListIntent.OnRefresh) },
            onError = { onError(it) }
        )
    }

    private suspend fun processOnStop(deal: DealItemUi) {
        smartSafeApiCall(
            call = {
                (repository as MainService).apiStopDeal(deal.id)
            },
            onSuccess = { sendIntent(DealsListIntent.OnRefresh) },
            onError = { onError(it) }
        )
    }
}
