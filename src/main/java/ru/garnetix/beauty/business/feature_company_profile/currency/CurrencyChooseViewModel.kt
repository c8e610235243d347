/*
 * Loads the currency list once at creation, keeps the full list in memory and publishes a filtered
 * copy through the MVI state. Each intent runs in its own IO coroutine, so handlers may finish in
 * any order. A guard on the latest query keeps older searches from overwriting newer ones. The
 * selected ISO kept in state marks the chosen item whether it arrives before or after loading, and
 * choosing a currency returns its ISO to the previous screen.
 */
package ru.garnetix.beauty.business.feature_company_profile.currency

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.feature_company_profile.currency.mvi.CurrencyChooseIntent
import ru.garnetix.beauty.business.feature_company_profile.currency.mvi.CurrencyChooseState
import ru.garnetix.beauty.business.feature_company_profile.currency.mvi.CurrencyUi

class CurrencyChooseViewModel : BaseMVIViewModel<CurrencyChooseState, CurrencyChooseIntent>() {

    /**
     * Unfiltered list from the last successful load; every search filters from it, so results stay
     * empty until loading finishes.
     */
    private var allCurrencies: List<CurrencyUi> = emptyList()

    /** Most recent search query received; older queries finishing later do not overwrite it. */
    @Volatile
    private var latestSearchQuery: String = ""

    init {
        viewModelScope.launch(Dispatchers.IO) {
            safeApiCall(
                call = { repository.apiGetCurrencies() },
                onSuccess = { result ->
                    viewModelScope.launch(Dispatchers.IO) {
                        updateState { state ->
                            allCurrencies = result.data.map {
                                // isSelected is compared with the ISO already in state, so a
                                // selection set before loading finished still shows.
                                CurrencyUi(
                                    iso = it.id.orEmpty(),
                                    name = it.title.orEmpty(),
                                    isSelected = (it.id == state.selectedCurrencyIso)
                                )
                            }
                            // Using the stored query keeps text typed during loading applied; for
                            // example, query "US" keeps items whose UI string contains "us" in any
                            // case.
                            state.copy(currencyList = allCurrencies.filter {
                                it.toUiString().lowercase().contains(state.searchQuery.lowercase())
                            })
                        }
                    }
                },
                onError = { onError(it) }
            )
        }
    }

    override fun getInitialState(): CurrencyChooseState = CurrencyChooseState()

    override fun processIntents(intent: CurrencyChooseIntent) {
        // Set on the caller's thread before launching, so arrival order, not coroutine completion
        // order, decides the latest query.
        if (intent is CurrencyChooseIntent.OnSearchQueryChange) latestSearchQuery = intent.query
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is CurrencyChooseIntent.OnReadyClick -> processOnReadyClick()
                is CurrencyChooseIntent.InitSelectedCurrency -> processInitSelectedCurrency(intent.currencyIso)
                is CurrencyChooseIntent.OnSearchQueryChange -> processOnSearchQueryChange(intent.query)
                is CurrencyChooseIntent.SelectCurrency -> processSelectCurrency(intent.currency)
            }
        }
    }

    private suspend fun processOnSearchQueryChange(query: String) {
        // A coroutine whose query is no longer the latest returns the state unchanged.
        updateState { state ->
            if (query != latestSearchQuery) return@updateState state
            state.copy(
                currencyList = allCurrencies.filter {
                    it.toUiString().lowercase().contains(query.lowercase())
                },
                searchQuery = query
            )
        }
    }

    private suspend fun processSelectCurrency(currency: CurrencyUi) {
        getView()?.mviBack(
            "FRAGMENT_RESULT_CURRENCY_SELECT",
            Bundle().apply {
                // The previous screen reads the ISO under this key from the result named above.
                putString("BUNDLE_KEY_CURRENCY_ID", currency.iso)
            })
    }

    private suspend fun processInitSelectedCurrency(currencyIso: String) {
        updateState { state ->
            state.copy(
                currencyList = state.currencyList.map {
                    // If the list isn't loaded yet, nothing matches here and the stored ISO is
                    // applied when loading completes.
                    if (it.iso == currencyIso) {
                        it.copy(isSelected = true)
                    } else it
                },
                selectedCurrencyIso = currencyIso
            )
        }
    }

    private suspend fun processOnReadyClick() {
        getView()?.mviBack()
    }
}
