/*
 * Requests finances for the current period and tells the view which screen to show. Success shows
 * finance. The error code NO_ACCESS, whether it arrives in the response body or as a request
 * failure, shows the promo screen. Any other error goes to the global error handler.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.container

import java.util.Calendar
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.retrofit.request.FinanceRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.FinanceResponse

class FinanceContainerViewModel: BaseViewModel<FinanceContainerView>() {

    override fun init() {

    }

    fun loadFinances() {
        // NowPeriod is built from Calendar.getInstance(), so the request covers the period around
        // the current time.
        val request = FinanceRequest(NowPeriod(Calendar.getInstance()))
        executeQuery(
            getRepository().apiGetFinance(request),
            { response: FinanceResponse ->
                getView()?.hideProgressDialog()
                if (!response.isError) {
                    getView()?.showFinance()
                } else {
                    // Returning here skips onGlobalError, so a lack of access only switches to
                    // promo and raises no error.
                    if (response.error?.code == "NO_ACCESS") {
                        getView()?.showPromo()
                        return@executeQuery
                    }

                    onGlobalError(response.error)
                }
            },
            { err ->
                val error = getApiError(err)
                if (error.code == "NO_ACCESS") {
                    getView()?.showPromo()
                    return@executeQuery
                }

                onGlobalError(err)
            }
        )
    }
}
