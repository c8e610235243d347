/*
 * Prices and pays for publishing a deal over a chosen period. Intents pass through processIntents.
 * The period intents send the deal id and the start and end to repository.apiSetCustomPacket, then
 * copy the returned days, currency, prices and extension id into PublicationState. The click
 * intents open the terms page, forward to a payment page or go back to the deals list.
 * PublicationState links them: the payment link carries whatever dealId and extensionId the
 * pricing calls last stored.
 */
package ru.garnetix.beauty.business.feature_deals.publication

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.fragment.PaymentFragment
import ru.garnetix.beauty.business.common.base.mvi.BaseFlowMVIViewModel
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.Constants
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_deals.deals_list.DealsListFragment
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPeriod
import ru.garnetix.beauty.business.feature_deals.edit.mvi.createDefaultStart
import ru.garnetix.beauty.business.feature_deals.publication.mvi.PublicationIntent
import ru.garnetix.beauty.business.feature_deals.publication.mvi.PublicationState

class PublicationViewModel : BaseFlowMVIViewModel<PublicationState, PublicationIntent>() {

    /**
     * A getter, so each read builds a new default PublicationState rather than returning one
     * shared instance.
     */
    override val initialState: PublicationState
        get() = PublicationState()

    /**
     * Sends each intent to its own handler; only InitData and OnPeriodChange call the server, so
     * only they suspend.
     */
    override suspend fun processIntents(intent: PublicationIntent) {
        when (intent) {
            is PublicationIntent.InitData ->
                processInitData(intent.dealId, intent.timeStart, intent.timeEnd, intent.periodType)
            is PublicationIntent.OnPeriodChange -> processOnPeriodChange(intent.customPeriod)
            PublicationIntent.OnTermsClick -> processOnTermsClick()
            PublicationIntent.OnGoToPaymentClick -> processOnGoToPaymentClick()
            PublicationIntent.OnSuccessfulPayment -> processOnSuccessfulPayment()
        }
    }

    /**
     * Goes back to DealsListFragment and passes a result key string with it; nothing happens while
     * no view is attached.
     */
    private fun processOnSuccessfulPayment() {
        view?.mviNavigateUpTo(DealsListFragment::class.java, "FRAGMENT_RESULT_SUCCESSFUL_PAYMENT")
    }

    private fun processOnGoToPaymentClick() {
        val builder = StringBuilder()

        val token = Preferences.getInstance().token
        // The query is built from state and preferences at click time; for language ru, project 5,
        // deal 12 and extension 3, the part after Api.main reads
        // ru/payment/?company=5&share=12&extension=3&token= followed by the stored token.
        builder.append(Api.main + Preferences.getInstance().getAppLang() + "/payment/?company=")
            .append(Preferences.getInstance().getCheckedProjectID())
            .append("&share=").append(state.value.dealId)
            .append("&extension=").append(state.value.extensionId)
            .append("&token=").append(token)
        // The assembled URL goes through Extensions.applyLinkParams before PaymentFragment is
        // forwarded to.
        view?.mviForward(PaymentFragment.newInstance(Extensions.applyLinkParams(builder.toString())))
    }

    private fun processOnTermsClick() {
        // Needs the attached view to be a PublicationFragment whose context is a BaseActivity;
        // otherwise the casts throw, and a null view fails the first cast.
        GoogleTabsUtils.openGoogleTabs((view as PublicationFragment).getContext() as BaseActivity,
            Constants.DISCOUNTS_REQUIREMENTS)
    }

    /**
     * Prices a newly picked period for the deal already in state, so InitData must have set dealId
     * first.
     */
    private suspend fun processOnPeriodChange(period: CustomPeriod) {
        smartSafeApiCall(
            useLoader = false,
            call = { repository.apiSetCustomPacket(state.value.dealId, period.start, period.end) },
            onSuccess = { response ->
                viewModelScope.launch(Dispatchers.IO) {
                    // Success writes the period with the server's figures and clears errorToShow,
                    // so an error left by an earlier period disappears.
                    updateState {
                        it.copy(
                            timeStart = period.start,
                            timeEnd = period.end,
                            lengthInDays = response.data.days,
                            currency = response.data.currency,
                            price = response.data.price,
                            pricePerDay = response.data.getPerDay(),
                            extensionId = response.data.extensionId,
                            errorToShow = null
                        )
                    }
                }
            },
            onError = { throwable ->
                // The picked period has no price, so the old price and extension are not offered
                // for it: the error hides them until a period that the server prices is picked.
                onError(throwable)
                viewModelScope.launch(Dispatchers.IO) {
                    // Only errorToShow changes here; price, currency and extensionId keep their
                    // previous values.
                    updateState { it.copy(errorToShow = getApiError(throwable).message) }
                }
            }
        )
        // This runs whether the request succeeds or not, so the picked period and its local day
        // count are always shown. On success, the launched update replaces the days with the
        // server's value and adds the prices.
        updateState {
            it.copy(
                timeStart = period.start,
                timeEnd = period.end,
                lengthInDays = period.length(),
            )
        }
    }

    /**
     * Prices the period the screen was opened with; dealId and periodType enter state only from
     * these callbacks, never directly.
     */
    private suspend fun processInitData(
        dealId: Long,
        timeStart: String,
        timeEnd: String,
        periodType: DealPeriod
    ) {
        smartSafeApiCall(
            useLoader = false,
            call = { repository.apiSetCustomPacket(dealId, timeStart, timeEnd) },
            onSuccess = { response ->
                viewModelScope.launch(Dispatchers.IO) {
                    updateState {
                        it.copy(
                            dealId = dealId,
                            timeStart = timeStart,
                            timeEnd = timeEnd,
                            lengthInDays = response.data.days,
                            currency = response.data.currency,
                            price = response.data.price,
                            pricePerDay = response.data.getPerDay(),
                            extensionId = response.data.extensionId,
                            periodType = periodType,
                        )
                    }
                }
            },
            onError = { throwable ->
                // The requested start is rejected, retry with the default start time
                if (getApiError(throwable).code == "SHARES_TIME_START_TODAY") {
                    // Only the start is replaced; the requested end time is kept for the retry.
                    val defaultStart = createDefaultStart()
                    // If this retry fails too, only onError is called and state is not updated, so
                    // dealId and periodType stay unset.
                    smartSafeApiCall(
                        useLoader = false,
                        call = { repository.apiSetCustomPacket(dealId, defaultStart, timeEnd) },
                        onSuccess = { response ->
                            viewModelScope.launch(Dispatchers.IO) {
                                updateState {
                                    // The stored start is the default one the retry used, not the
                                    // start that was first requested.
                                    it.copy(
                                        dealId = dealId,
                                        timeStart = defaultStart,
                                        timeEnd = timeEnd,
                                        lengthInDays = response.data.days,
                                        currency = response.data.currency,
                                        price = response.data.price,
                                        pricePerDay = response.data.getPerDay(),
                                        extensionId = response.data.extensionId,
                                        periodType = periodType,
                                    )
                                }
                            }
                        },
                        onError = { error ->
                            onError(error)
                        }
                    )
                } else {
                    // Any other error only sets errorMessage and dealId, so the period and the prices
                    // stay as they were in state.
                    viewModelScope.launch(Dispatchers.IO) {
                        updateState {
                            it.copy(
                                dealId = dealId,
                                errorToShow = getApiError(throwable).message
                            )
                        }
                    }
                }
            },
        )
    }

}
