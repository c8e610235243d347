/*
 * Shows a paged list of redeemed certificates that can be narrowed to a date period, using an MVI
 * flow of intents into an immutable state. Each handler changes the state by returning a copy
 * inside updateState. Loading and enabling the filter build a new Pager whose source reads the
 * period held in the state at that moment. Changing the start or end only stores the new bound, so
 * the list reloads only after the filter is enabled again.
 */
package ru.garnetix.beauty.business.feature_certificates.redeemed

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.feature_certificates.redeemed.mvi.RedeemedCertificatesIntent
import ru.garnetix.beauty.business.feature_certificates.redeemed.mvi.RedeemedCertificatesState
import ru.garnetix.beauty.business.feature_certificates.redeemed.paging.RedeemedCertificatesPagerSource
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.FilterPeriod

class RedeemedCertificatesViewModel : BaseMVIViewModel<RedeemedCertificatesState, RedeemedCertificatesIntent>() {
    /**
     * Read once when the view model is created, then put into the state by InitValues.
     */
    val currencySymbol = Repository.instance.getCheckedProject().currencySymbol
    override fun getInitialState() = RedeemedCertificatesState()

    override fun processIntents(intent: RedeemedCertificatesIntent) {
        // Each intent runs in its own coroutine on the IO dispatcher, so processIntents returns at
        // once.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                RedeemedCertificatesIntent.InitValues -> processInitValues()
                RedeemedCertificatesIntent.OnFilterPeriodEnable -> processOnFilterPeriodEnable()
                RedeemedCertificatesIntent.OnFilterResetClick -> processOnFilterResetClick()
                is RedeemedCertificatesIntent.OnPeriodEndUpdate -> processOnPeriodEndUpdate(intent.endMillis)
                is RedeemedCertificatesIntent.OnPeriodStartUpdate -> processOnPeriodStartUpdate(intent.startMillis)
                RedeemedCertificatesIntent.OnBackClick -> processOnBackClick()
            }
        }
    }

    /**
     * If no view is attached, the safe call makes this do nothing.
     */
    private fun processOnBackClick() {
        view?.mviBack()
    }

    private suspend fun processInitValues() {
        // Pages hold 10 items without placeholders. With 10 loaded, the next page is requested
        // once the list comes within 6 items of the end. cachedIn keeps the loaded pages for as
        // long as the view model scope lives, so a new collector does not reload them.
        viewModelScope.launch(Dispatchers.IO) {
            updateState {
                copy(
                    redeemedCertificatesList = Pager(
                        config = PagingConfig(
                            pageSize = 10,
                            enablePlaceholders = false,
                            prefetchDistance = 6,
                            initialLoadSize = 10
                        ),
                        pagingSourceFactory = {
                            RedeemedCertificatesPagerSource(filterPeriod, this@RedeemedCertificatesViewModel)
                        }
                    ).flow.cachedIn(viewModelScope),
                    currencySymbol = currencySymbol
                )
            }
        }
    }

    /**
     * Replacing the flow in the state discards the old pager, so the list restarts from its first
     * page using the stored period.
     */
    private suspend fun processOnFilterPeriodEnable() {
        updateState {
            copy(
                redeemedCertificatesList = Pager(
                    config = PagingConfig(
                        pageSize = 10,
                        enablePlaceholders = false,
                        prefetchDistance = 6,
                        initialLoadSize = 10
                    ),
                    pagingSourceFactory = { RedeemedCertificatesPagerSource(filterPeriod, this@RedeemedCertificatesViewModel) }
                ).flow.cachedIn(viewModelScope),
                usePeriodFilter = true
            )
        }
    }

    /**
     * The source and the state both get a fresh FilterPeriod, so the reloaded list and the stored
     * filter match.
     */
    private suspend fun processOnFilterResetClick() {
        updateState {
            copy(
                redeemedCertificatesList = Pager(
                    config = PagingConfig(
                        pageSize = 10,
                        enablePlaceholders = false,
                        prefetchDistance = 6,
                        initialLoadSize = 10
                    ),
                    pagingSourceFactory = {
                        RedeemedCertificatesPagerSource(
                            FilterPeriod(),
                            this@RedeemedCertificatesViewModel
                        )
                    }
                ).flow.cachedIn(viewModelScope),
                usePeriodFilter = false,
                filterPeriod = FilterPeriod()
            )
        }
    }

    /**
     * Only the stored end bound changes here; the displayed list keeps its old period.
     */
    private suspend fun processOnPeriodEndUpdate(endMillis: Long) {
        updateState {
            copy(
                filterPeriod = this.filterPeriod.copy(
                    endMillis = endMillis
                )
            )
        }
    }

    /**
     * Same as the end update, for the start bound.
     */
    private suspend fun processOnPeriodStartUpdate(startMillis: Long) {
        updateState {
            copy(
                filterPeriod = this.filterPeriod.copy(
                    startMillis = startMillis
                )
            )
        }
    }
}
