/*
 * Drives the referral-offer list screen by handing each intent to a handler that navigates through
 * the view, updates state directly, or calls the repository through safeApiCall with success and
 * failure callbacks. Successful responses patch the shared ReferralListState (offer list, current
 * month and year, analytics, availability) through updateState, and failures go to onError or, for
 * the initial load, to onGlobalError unless the server answers NO_ACCESS. Init fills the list and
 * then chains LoadAnalytics for the current month, and MonthSelected records a chosen month and
 * repeats that analytics load for it.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.Calendar
import ru.garnetix.beauty.business.common.base.insert
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.referral.AnalyticsRequest
import ru.garnetix.beauty.business.common.entity.referral.ReferralFilter
import ru.garnetix.beauty.business.common.entity.referral.ReferralOffer
import ru.garnetix.beauty.business.common.entity.referral.toRequest
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.Links
import ru.garnetix.beauty.business.feature_clients.list.ClientsFragment
import ru.garnetix.beauty.business.feature_referral_offfer.edit.ReferralEditFragment
import ru.garnetix.beauty.business.feature_referral_offfer.main.mvi.ReferralListIntent
import ru.garnetix.beauty.business.feature_referral_offfer.main.mvi.ReferralListState
import ru.garnetix.beauty.business.feature_referral_offfer.main.mvi.ReferralStatus

class ReferralListViewModel : BaseMVIViewModel<ReferralListState, ReferralListIntent>() {

    /**
     * Counts analytics loads: each load takes the next value, and its response is applied only if
     * no later load has started since. Being volatile lets the response coroutine read the latest
     * increment.
     */
    @Volatile
    private var analyticsRequestId = 0

    /**
     * Starts with no offers and the four statuses in the fixed order Active, Paused, Inactive,
     * Finished; every other field keeps its constructor default.
     */
    override fun getInitialState(): ReferralListState = ReferralListState(
        list = emptyList(),
        statuses = listOf(
            ReferralStatus.Active,
            ReferralStatus.Paused,
            ReferralStatus.Inactive,
            ReferralStatus.Finished
        )
    )

    override fun processIntents(intent: ReferralListIntent) {
        // Each intent runs in its own new coroutine, so handlers for intents sent in quick
        // succession can overlap; the suspend handlers for MonthSelected and UpdateReceived run
        // inside that coroutine directly.
        viewModelScope.launch {
            when (intent) {
                is ReferralListIntent.Init -> {
                    processInit()
                }
                is ReferralListIntent.OnConnectClick -> {
                    processConnect()
                }
                is ReferralListIntent.OnMoreClick -> {
                    processMore()
                }
                is ReferralListIntent.MonthSelected -> {
                    processMonth(intent.month, intent.year)
                }
                is ReferralListIntent.LoadAnalytics -> {
                    processLoadAnalytics(intent.month, intent.year)
                }
                is ReferralListIntent.OpenReferral -> {
                    processOpenReferral(intent.referralProgram)
                }
                is ReferralListIntent.UpdateReceived -> {
                    processUpdatedOffer(intent.referralOffer)
                }
                is ReferralListIntent.StartProgram -> {
                    processStart(intent.referralProgram)
                }
                is ReferralListIntent.StopProgram -> {
                    processStop(intent.referralProgram)
                }
                is ReferralListIntent.OpenClients -> {
                    processOpenClients(intent.currentMonth, intent.currentYear, intent.refererType)
                }
                is ReferralListIntent.OnStartClick -> {
                    processStartClick()
                }
                is ReferralListIntent.Resume -> {
                    processResumeReferral(intent.referralProgram)
                }
            }
        }
    }

    /**
     * Saves the whole offer again through apiSaveReferral and replaces the entry with the same id
     * by the copy the server returns, unlike start and stop, which patch a local copy.
     */
    private fun processResumeReferral(referralProgram: ReferralOffer) {
        runOnUi {
            showProgressDialog()
        }
        safeApiCall({
            repository.apiSaveReferral(referralProgram.id, referralProgram.toRequest())
        }, { response ->
            runOnUi {
                view?.hideProgressDialog()
                // The state update is launched as a separate coroutine from the UI callback, after
                // the dialog is hidden.
                viewModelScope.launch {
                    updateState { state ->
                        state.copy(
                            list = state.list.update(response.data) {
                                it.id == referralProgram.id
                            }
                        )
                    }
                }
            }
        }, {
            onError(it)
        })
    }

    private fun processOpenClients(currentMonth: Int, currentYear: Int, refererType: String) {
        // Calendar months are zero-based, so currentMonth is read that way here; for example,
        // month value 1 in a leap year gives getActualMaximum of 29.
        val calendar = Calendar.getInstance().apply {
            // first day, so a short month does not roll over into the next one
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.MONTH, currentMonth)
            set(Calendar.YEAR, currentYear)
        }

        // The filter spans day 1 through the month's last day as computed above, for the given
        // referer type; the !! throws if DateUtil.createDate returns null for either end.
        view?.mviForward(
            ClientsFragment.newInstance(
                ReferralFilter(
                    start = DateUtil.createDate(
                        currentYear,
                        currentMonth,
                        1
                    )!!,
                    end = DateUtil.createDate(
                        currentYear,
                        currentMonth,
                        calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                    )!!,
                    type = refererType
                )
            )
        )
    }

    /**
     * Pauses the program on the server, then replaces the list entry with the same id by the local
     * offer copied with the Paused status id; the response body is not read.
     */
    private fun processStop(referralProgram: ReferralOffer) {
        runOnUi {
            showProgressDialog()
        }
        safeApiCall({
            repository.apiChangeReferralStatus(
                id = referralProgram.id,
                status = ReferralStatus.Paused.id
            )
        }, {
            runOnUi {
                hideProgressDialog()
            }
            viewModelScope.launch {
                updateState { state ->
                    state.copy(
                        list = state.list.update(
                            referralProgram.copy(statusId = ReferralStatus.Paused.id)
                        ) {
                            referralProgram.id == it.id
                        }
                    )
                }
            }
        }, {
            onError(it)
        })
    }

    /**
     * Same flow as processStop, but with the Active status id.
     */
    private fun processStart(referralProgram: ReferralOffer) {
        runOnUi {
            showProgressDialog()
        }
        safeApiCall({
            repository.apiChangeReferralStatus(
                id = referralProgram.id,
                status = ReferralStatus.Active.id
            )
        }, {
            runOnUi {
                hideProgressDialog()
            }
            viewModelScope.launch {
                updateState { state ->
                    state.copy(
                        list = state.list.update(referralProgram.copy(statusId = ReferralStatus.Active.id)) {
                            referralProgram.id == it.id
                        }
                    )
                }
            }
        }, {
            onError(it)
        })
    }

    /**
     * Replaces the list entry whose id matches the received offer; nothing is sent to the server.
     */
    private suspend fun processUpdatedOffer(referralOffer: ReferralOffer) {
        updateState { state ->
            state.copy(
                list = state.list.update(referralOffer) { it.id == referralOffer.id }
            )
        }
    }

    private fun processOpenReferral(referralProgram: ReferralOffer) {
        view?.mviForward(ReferralEditFragment.newInstance(referralProgram))
    }

    private fun processLoadAnalytics(month: Int, year: Int) {
        // The id is taken before the request starts. For example, if two months are selected
        // quickly, ids 1 and 2 are issued, and a late reply for id 1 finds the counter at 2 and is
        // dropped.
        val requestId = ++analyticsRequestId
        safeApiCall({
            repository.apiLoadReferralAnalytics(AnalyticsRequest(month, year))
        }, {
            viewModelScope.launch {
                // Analytics are overwritten only by the response to the latest request.
                if (requestId != analyticsRequestId) return@launch
                updateState { state ->
                    state.copy(
                        analytics = it.data
                    )
                }
            }
        }, {
            onError(it)
        })
    }

    /**
     * Asks the server to begin a referral program, with the repository viewed as MainService, and
     * adds the returned offer to the list through the insert helper.
     */
    private fun processStartClick() {
        safeApiCall({
            (repository as MainService).apiBeginReferralProgram()
        }, {
            viewModelScope.launch {
                updateState { state ->
                    state.copy(
                        list = state.list.insert(it.data)
                    )
                }
            }
        }, {
            onError(it)
        })
    }

    private suspend fun processMonth(month: Int, year: Int) {
        // Stores the chosen month and year in state first, then dispatches LoadAnalytics with the
        // same values.
        updateStateAndExecuteIntent(
            {
                it.copy(
                    currentMonth = month,
                    currentYear = year
                )
            }, ReferralListIntent.LoadAnalytics(month, year)
        )
    }

    private fun processMore() {
        view?.openWebView(Links.REFERRAL_OFFER_LINK)
    }

    private fun processConnect() {
        // Opens the tariff page in a web view, passing 444 along with the link.
        view?.openWebView(Links.TARIFF_LINK, 444)
    }

    private fun processInit() {
        // On success, stores the fetched list, clears isLoading, marks the feature available and
        // chains an analytics load for the month and year of the current time.
        safeApiCall({
            repository.apiGetReferralOfferList()
        }, { response ->
            viewModelScope.launch {
                updateStateAndExecuteIntent(
                    {
                        it.copy(
                            list = response.data.list,
                            isLoading = false,
                            isAvailable = true
                        )
                    },
                    ReferralListIntent.LoadAnalytics(
                        DateUtil.getMonthFromDate(System.currentTimeMillis()),
                        DateUtil.getYearFromDate(System.currentTimeMillis())
                    )
                )
            }
        }, {
            // NO_ACCESS is not treated as a global error. It only sets isAvailable to false, and
            // every other failure goes to onGlobalError.
            if (getApiError(it).code == "NO_ACCESS") {
                viewModelScope.launch {
                    updateState { state ->
                        state.copy(
                            isAvailable = false
                        )
                    }
                }
            } else {
                onGlobalError(it)
            }
        })
    }
}
