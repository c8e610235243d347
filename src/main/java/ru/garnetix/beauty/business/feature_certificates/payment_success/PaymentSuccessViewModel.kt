/*
 * Handles the screen shown after a successful certificate payment by turning intents into state
 * updates or navigation, each run in its own IO coroutine. InitValues stores the supplied email
 * with today's formatted date, while OnDoneClick hops to the UI thread to notify and close the
 * parent flow.
 */
package ru.garnetix.beauty.business.feature_certificates.payment_success

import android.icu.util.Calendar
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_certificates.payment_success.mvi.PaymentSuccessIntent
import ru.garnetix.beauty.business.feature_certificates.payment_success.mvi.PaymentSuccessState

/**
 * [PaymentSuccessViewModel]
 * Вью модель окошка успешного прохождения оплаты
 */
class PaymentSuccessViewModel: BaseMVIViewModel<PaymentSuccessState, PaymentSuccessIntent>() {

    override fun getInitialState() = PaymentSuccessState()
    override fun processIntents(intent: PaymentSuccessIntent) {
        // Intents are not serialized, so UI work must go through runOnUi.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is PaymentSuccessIntent.InitValues -> processInitValues(intent.email)
                PaymentSuccessIntent.OnDoneClick -> processOnDoneClick()
            }
        }
    }

    private fun processOnDoneClick() {
        runOnUi {
            val parent = (view as? PaymentSuccessFragment)?.parent

            // The result, carrying an empty Bundle, is sent before the back stack is cleared; both
            // steps are skipped when the view is not a PaymentSuccessFragment.
            parent?.sendResultToChildFragments("FRAGMENT_RESULT_CERTIFICATE_SOLD", Bundle())
            (view as? PaymentSuccessFragment)?.parent?.clearBackStack()
        }
    }

    /**
     * The date reflects when InitValues is processed, not when the state was created.
     */
    private suspend fun processInitValues(email: String) = updateState {
        it.copy(
            date = DateUtil.createUIDateFullMonth(Calendar.getInstance().timeInMillis),
            email = email,
        )
    }

    /**
     * Read once at construction, so later project changes are not picked up.
     */
    val currencySymbol = Repository.getInstance().checkedProject.currencySymbol
}
