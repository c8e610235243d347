/*
 * Handles SchemeSelectIntent values for the scheme selection screen on top of BaseMVIViewModel,
 * which holds the state the fragment observes. Each intent starts a new coroutine on
 * Dispatchers.IO in viewModelScope and is routed by its type to one matching private handler.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_select

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_select.mvi.SchemeSelectIntent
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_select.mvi.SchemeSelectState

class SchemeSelectViewModel : BaseMVIViewModel<SchemeSelectState, SchemeSelectIntent>() {

    /**
     * Starts from a default-constructed SchemeSelectState.
     */
    override fun getInitialState(): SchemeSelectState {
        return SchemeSelectState()
    }

    override fun processIntents(intent: SchemeSelectIntent) {
        // Each intent gets its own coroutine, so handlers for rapid clicks may overlap; all of
        // them are cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is SchemeSelectIntent.OnClientDiscountClick -> processOnClientDiscountClick()
                is SchemeSelectIntent.OnDefaultPercentClick -> processOnDefaultPercentClick()
                is SchemeSelectIntent.OnSchemeClick -> processOnSchemeClick()
            }
        }
    }

    private suspend fun processOnClientDiscountClick() {

    }

    private suspend fun processOnDefaultPercentClick() {

    }

    private fun processOnSchemeClick() {

    }
}
