/*
 * Drives the retention screen as an MVI view model: each intent arriving in processIntents either
 * rewrites RetentionState through updateState or calls the repository via safeApiCall and writes
 * the result back. An access check sends a retention request first. On success it marks access
 * GRANTED and then runs InitData to load the data; a NO_ACCESS error marks it RESTRICTED instead.
 * A period change stores the new periods, reloads the data and then saves the custom period, in
 * that order. Navigation and link intents reach the screen through view, casting it to
 * RetentionFragment where a fragment-specific call is needed.
 */
package ru.garnetix.beauty.business.feature_retention.main

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.base.mvi.BaseFlowMVIViewModel
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.RetentionRequest
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_retention.lost.LostClientsFragment
import ru.garnetix.beauty.business.feature_retention.main.mvi.EmployeeMode
import ru.garnetix.beauty.business.feature_retention.main.mvi.EmployeeRetentionUi
import ru.garnetix.beauty.business.feature_retention.main.mvi.RetentionAccess
import ru.garnetix.beauty.business.feature_retention.main.mvi.RetentionIntent
import ru.garnetix.beauty.business.feature_retention.main.mvi.RetentionState
import ru.garnetix.beauty.business.feature_retention.main.mvi.toRetentionDataUi

class RetentionViewModel : BaseFlowMVIViewModel<RetentionState, RetentionIntent>() {

    /**
     * This is a getter, so each read queries Repository.getInstance().checkedProject again and
     * takes the id and freelancer flag of whichever project is checked at that moment.
     */
    override val initialState: RetentionState
        get() = Repository.getInstance().checkedProject.run {
            RetentionState(
                projectId = id,
                isFreelancer = isFreelancer
            )
        }

    /**
     * OnReload reuses processInitData, so a reload repeats the request with the periods currently
     * held in state; the details and list mode intents only flip isDetailsMode.
     */
    override suspend fun processIntents(intent: RetentionIntent) {
        when (intent) {
            is RetentionIntent.CheckAccess -> processCheckAccess()
            is RetentionIntent.InitData -> processInitData()
            is RetentionIntent.OnNewLostClick -> processOverallLostClick(true)
            is RetentionIntent.OnTotalLostClick -> processOverallLostClick(false)
            is RetentionIntent.OnWorkerNewLostClick -> processOnWorkerNewLostClick(intent.employeeId)
            is RetentionIntent.OnWorkerTotalLostClick -> processOnWorkerLostClick(intent.employeeId)
            is RetentionIntent.OnDetailsModeClick -> updateState { copy(isDetailsMode = true) }
            is RetentionIntent.OnListModeClick -> updateState { copy(isDetailsMode = false) }
            is RetentionIntent.OnReload -> processInitData()
            is RetentionIntent.OnBannerClick -> processBannerClick()
            is RetentionIntent.OnBackClick -> processOnBackClick()
            is RetentionIntent.OnPeriodChanged -> processOnPeriodChanged(intent.main, intent.comparison, intent.custom)
            is RetentionIntent.OnActivateClick -> processOnActivateClick()
            is RetentionIntent.SavePeriod -> processSavePeriod(intent.custom)
            is RetentionIntent.OnEmployeesModeChanged -> processOnEmployeesModeChanged(intent.mode)
            is RetentionIntent.OnEmployeeClicked -> processOnEmployeeClicked(intent.employee)
        }
    }

    private suspend fun processOnEmployeeClicked(employee: EmployeeRetentionUi) {
        updateState {
            copy(
                retentionData = retentionData.copy(
                    employeesData = retentionData.employeesData.map {
                        // Rows are matched with ==, so only an entry equal to the clicked one
                        // flips its expanded flag. If the list was replaced after the click was
                        // made, nothing toggles; if several entries compare equal, each of them
                        // toggles.
                        if (employee == it) {
                            it.copy(expanded = !it.expanded)
                        } else {
                            it
                        }
                    }
                )
            )
        }
    }

    private suspend fun processOnEmployeesModeChanged(mode: EmployeeMode) {
        updateState {
            copy(
                retentionData = retentionData.copy(
                    employeeMode = mode,
                    employeesData = retentionData.employeesData.map {
                        // Changing the mode forces every row to follow it, so CLOSED collapses all
                        // rows and EXPANDED expands all of them, discarding any per-row toggles
                        // made earlier.
                        it.copy(
                            expanded = when (mode) {
                                EmployeeMode.CLOSED -> false
                                EmployeeMode.EXPANDED -> true
                            }
                        )
                    })
            )
        }
    }

    private suspend fun processSavePeriod(custom: CustomPeriod?) {
        // A null custom period saves nothing, so the start and end stored before stay in place.
        custom?.let {
            Repository.getInstance().saveCustomStart(it.start)
            Repository.getInstance().saveCustomEnd(it.end)
        }
    }

    private suspend fun processOnPeriodChanged(main: Period, comparison: Period?, custom: CustomPeriod?) {
        // With no comparison period, main.prev() is used. The state is updated before the intents
        // run, so InitData requests the new periods, and SavePeriod then persists the custom
        // range.
        updateStateAndExecuteIntents(handler = {
            copy(
                retentionData = retentionData.copy(
                    visitPeriod = main,
                    comparisonPeriod = comparison ?: main.prev()
                )
            )
        }, intents = arrayOf(RetentionIntent.InitData, RetentionIntent.SavePeriod(custom)))
    }

    private fun processOnActivateClick() {
        // The tariff URL joins Api.main, the app language and the tariff path; the tab opens only
        // when view is a RetentionFragment with a non-null context.
        val url = Api.main + Preferences.getInstance().appLang + "/business/tariff/"
        (view as? RetentionFragment)?.getContext()?.let {
            GoogleTabsUtils.openGoogleTabs(it, url, 666)
        }
    }

    /**
     * Sends the same retention request as processInitData but keeps only the outcome. The response
     * body is discarded, and a success triggers a second load through InitData.
     */
    private suspend fun processCheckAccess() = safeApiCall(
        call = {
            Repository.getInstance().apiLoadRetention(
                RetentionRequest(
                    visitStart = state.value.retentionData.visitPeriod.start,
                    visitEnd = state.value.retentionData.visitPeriod.end,
                    returnStart = state.value.retentionData.comparisonPeriod.start,
                    returnEnd = state.value.retentionData.comparisonPeriod.end
                )
            )
        },
        onSuccess = {
            viewModelScope.launch(Dispatchers.IO) {
                // The update is launched on viewModelScope with Dispatchers.IO rather than awaited
                // inside the callback, so the callback returns before access changes.
                updateStateAndExecuteIntent(handler = { copy(access = RetentionAccess.GRANTED) }, intent = RetentionIntent.InitData)
            }
        },
        onError = {
            when (this.getApiError(it).code) {
                "NO_ACCESS" -> {
                    viewModelScope.launch(Dispatchers.IO) {
                        updateState {
                            copy(access = RetentionAccess.RESTRICTED)
                        }
                    }
                }
                else -> onGlobalError(it)
            }
        }
    )

    private suspend fun processOnBackClick() {
        (view as? RetentionFragment)?.mviBack()
    }

    private suspend fun processBannerClick() {
        (view as? RetentionFragment)?.activity?.let {
            // The banner link is read from the current state when the click arrives, and the tab
            // opens only if view is a RetentionFragment attached to an activity.
            GoogleTabsUtils.openGoogleTabs(it, state.value.retentionData.banner.link)
        }
    }

    /**
     * The overall buttons pass worker id 0, while the per-worker variants pass the employee id;
     * all of them share openLostClients.
     */
    private suspend fun processOverallLostClick(isNew: Boolean) = openLostClients(isNew, 0)
    private suspend fun processOnWorkerLostClick(workerId: Int) = openLostClients(false, workerId)
    private suspend fun processOnWorkerNewLostClick(workerId: Int) = openLostClients(true, workerId)

    private suspend fun openLostClients(isNew: Boolean, workerId: Int) {
        // The lost-clients screen receives the isNew flag together with the visit and comparison
        // period bounds taken from the current state.
        view?.mviForward(
            LostClientsFragment.newInstance(
                isNew = isNew,
                visitDateStart = state.value.retentionData.visitPeriod.start,
                visitDateEnd = state.value.retentionData.visitPeriod.end,
                returnDateStart = state.value.retentionData.comparisonPeriod.start,
                returnDateEnd = state.value.retentionData.comparisonPeriod.end,
                workerId = workerId
            )
        )
    }

    private suspend fun processInitData() {
        // The periods are captured before the call, so the response is mapped with exactly the
        // periods that were requested, even if the state changes while the request is in flight.
        val retentionData = state.value.retentionData
        safeApiCall(
            call = {
                repository.apiLoadRetention(
                    RetentionRequest(
                        visitStart = retentionData.visitPeriod.start,
                        visitEnd = retentionData.visitPeriod.end,
                        returnStart = retentionData.comparisonPeriod.start,
                        returnEnd = retentionData.comparisonPeriod.end
                    )
                )
            },
            onSuccess = { response ->
                viewModelScope.launch {
                    // retentionData is replaced as a whole by the value built from the response
                    // and the captured periods.
                    updateState {
                        copy(
                            retentionData = response.data.toRetentionDataUi(retentionData.visitPeriod, retentionData.comparisonPeriod)
                        )
                    }
                }
            },
            onError = {
                onGlobalError(it)
            }
        )
    }
}
