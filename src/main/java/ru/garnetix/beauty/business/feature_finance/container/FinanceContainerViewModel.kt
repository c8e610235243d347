/*
 * Checks access to finances by loading them for the current period. On success the progress dialog
 * is hidden and the finance screen is shown. The result of the call is not used; only success or
 * failure matters. An error coded "NO_ACCESS" leads to the promo screen, and every other error
 * goes to onGlobalError.
 */
package ru.garnetix.beauty.business.feature_finance.container

import java.util.Calendar
import ru.garnetix.beauty.business.common._domain._finance.GetFinanceUseCase
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod

class FinanceContainerViewModel : BaseViewModel<FinanceContainerView>() {

    private val getFinanceUseCase: GetFinanceUseCase =
        GetFinanceUseCase(repository)

    fun loadFinances() {
        // The period is built from the clock at the moment of the call, not when the view model
        // was created.
        val period = NowPeriod(Calendar.getInstance())
        safeApiCall(
            { getFinanceUseCase(period) },
            onSuccess = {
                runOnUi {
                    view?.hideProgressDialog()
                    view?.showFinance()
                }
            },
            onError = {
                // Without access to finances the promo screen is shown instead
                val error = getApiError(it)
                if (error.code == "NO_ACCESS") view?.showPromo()
                else onGlobalError(it)
            }
        )
    }

    override fun init() {
    }
}
