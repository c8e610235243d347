/*
 * Loads one salary payment by id and exposes it through the screen state. A ReadArgs intent is
 * routed to processReadArgs, which shows the progress bar and requests the payment through
 * safeApiCall, handing any failure to onGlobalError.
 */
package ru.garnetix.beauty.business.feature_salary.payment_success

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.feature_salary.payment_success.mvi.PaymentSuccessIntent
import ru.garnetix.beauty.business.feature_salary.payment_success.mvi.PaymentSuccessState

class PaymentSuccessViewModel :
    BaseMVIViewModel<PaymentSuccessState, PaymentSuccessIntent>() {

    override fun getInitialState() = PaymentSuccessState()

    override fun processIntents(intent: PaymentSuccessIntent) {
        when (intent) {
            is PaymentSuccessIntent.ReadArgs -> processReadArgs(intent.id, intent.fromCheckout)
        }
    }

    private fun processReadArgs(paymentId: Int, fromCheckout: Boolean) {
        showProgressBar()
        safeApiCall(
            call = { repository.apiGetPayment(paymentId) },
            onSuccess = { response ->
                runOnUi { hideProgressBar() }
                viewModelScope.launch {
                    updateState {
                        // The requested id is also stored as sheetId, so the state keeps the id
                        // that was loaded next to its data, and fromCheckout is copied through
                        // unchanged.
                        copy(payment = response.data, fromCheckout = fromCheckout, sheetId = paymentId)
                    }
                }
            },
            onError = ::onGlobalError
        )
    }

}
