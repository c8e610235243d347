/*
 * Drives a promo-code entry screen: each PromocodeIntent is dispatched in processIntents to a
 * handler that either updates PromocodeState or leaves the screen. Init stores the customer and
 * service ids, and typing stores the code and clears any error. Apply sends the code to the
 * repository for checking. On success the code and its discount are returned to the previous
 * screen under the "PROMOCODE_SIGNAL" key; on failure the error message is shown in state.
 */
package ru.garnetix.beauty.business.feature_sale.promocode

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseFlowMVIViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.referral.CheckPromocodeRequest
import ru.garnetix.beauty.business.feature_sale.promocode.mvi.PromocodeIntent
import ru.garnetix.beauty.business.feature_sale.promocode.mvi.PromocodeState

class PromocodeViewModel : BaseFlowMVIViewModel<PromocodeState, PromocodeIntent>() {

    override fun init() {
    }

    override val initialState: PromocodeState get() = PromocodeState()

    override suspend fun processIntents(intent: PromocodeIntent) {
        when (intent) {
            is PromocodeIntent.EditText -> processEditText(intent.text)
            PromocodeIntent.Close -> processClose()
            is PromocodeIntent.ApplyPromocode -> processApply(intent.customerId, intent.services, intent.promocode)
            is PromocodeIntent.Init -> processInit(intent.customerId, intent.services)
        }
    }

    private suspend fun processInit(customerId: Int, services: ArrayList<Int>) {
        updateState { copy(customerId = customerId, services = services) }
    }

    /**
     * Builds the request from the intent's own arguments, not from the customerId and services
     * saved by processInit.
     */
    private suspend fun processApply(customerId: Int, services: ArrayList<Int>, promocode: String) {
        safeApiCall(
            call = {
                repository.apiCheckPromocode(
                    CheckPromocodeRequest(
                        promocode,
                        customerId,
                        services
                    ),
                    3
                )
            },
            onSuccess = {
                getView()?.mviBack(
                    "PROMOCODE_SIGNAL",
                    Bundle().apply {
                        // The receiving screen reads the code under "PROMOCODE" and the discount
                        // from the response under "discount".
                        putString("PROMOCODE", promocode)
                        putInt("discount", it.data.discount)
                    },
                    true
                )
            },
            onError = { throwable ->
                viewModelScope.launch {
                    // orEmpty turns a null error message into an empty errorText.
                    updateState { copy(errorText = getApiError(throwable).message.orEmpty()) }
                }
            }
        )
    }

    private fun processClose() {
        // Returns without a signal key or bundle, so no promo code is passed back.
        getView()?.mviBack(null, null, true)
    }

    private suspend fun processEditText(text: String) {
        // Clearing errorText here hides the last check error as soon as the user edits the code.
        updateState { copy(promocode = text, errorText = "") }
    }
}
