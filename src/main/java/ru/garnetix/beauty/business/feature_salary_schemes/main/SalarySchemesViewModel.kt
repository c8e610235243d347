/*
 * Drives the salary schemes list screen by turning each intent from the screen into either a new
 * immutable state or a move to another fragment. The scheme list in state is a paging flow,
 * rebuilt from the selected filter, query, worker id and selected category chip whenever one of
 * them changes. Each pager source reports the categories it loads back as an UpdateCategories
 * intent, which refreshes the chips. Starting with a worker id also queues LoadAccuralState, whose
 * auto-accrual config ends up in state. Deletions are remembered in a local set so that deleted
 * schemes stay out of the list rebuilt after the server confirms.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.filter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.Config
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SalarySchemesListResponse
import ru.garnetix.beauty.business.common.entity.CategoryCountedUi
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_salary_schemes.autoaccural_config.AutoAccuralConfigFragment
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.FilterSalarySchemes
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SalarySchemesIntent
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SalarySchemesState
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SchemeUi
import ru.garnetix.beauty.business.feature_salary_schemes.main.paging.SalarySchemesPagerSource
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.SalarySchemeAddFragment
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalarySchemeService
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.toSalarySchemeUi

/**
 * Holds no list of its own beyond removedItems; every screen value lives in SalarySchemesState and
 * changes only through updateState or updateStateAndExecuteIntent.
 */
class SalarySchemesViewModel : BaseMVIViewModel<SalarySchemesState, SalarySchemesIntent>() {
    override fun getInitialState() =
        SalarySchemesState()

    override fun processIntents(intent: SalarySchemesIntent) {
        // Each intent runs in its own coroutine on the IO dispatcher, so two intents sent close
        // together may finish in either order.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is SalarySchemesIntent.UpdateConfig -> processNewConfig(intent.config)
                is SalarySchemesIntent.OpenAutoAccuralConfig -> processOpenConfig(intent.config)
                is SalarySchemesIntent.LoadAccuralState -> processLoadAccuralState()
                is SalarySchemesIntent.OnSchemeSaved -> processOnSchemeSaved()
                is SalarySchemesIntent.OnDeleteClick -> processOnDeleteClick(intent.scheme)
                is SalarySchemesIntent.OnCopyClick -> processOnCopyClick(intent.scheme)
                is SalarySchemesIntent.OnSchemeClick -> processOnSchemeClick(intent.scheme)
                is SalarySchemesIntent.OnFilterClose -> processOnFilterClose()
                is SalarySchemesIntent.OnFilterSelect -> processOnFilterSelect(intent.filter)
                is SalarySchemesIntent.OnGoToWikiClick -> processOnGoToWikiClick()
                is SalarySchemesIntent.OnCategoryClick -> processOnCategoryClick(intent.chip)
                is SalarySchemesIntent.OnCloseTooltip -> processOnCloseTooltip()
                is SalarySchemesIntent.InitParams -> processInitParams(intent.workerId)
                is SalarySchemesIntent.UpdateCategories -> processUpdateCategories(intent.categories)
                is SalarySchemesIntent.OnAddClick -> processOnAddClick()
                is SalarySchemesIntent.OnFilterClick -> processOnFilterClick()
                is SalarySchemesIntent.OnInfoClick -> processOnInfoClick()
            }
        }
    }

    /**
     * A null config is stored as is, replacing any earlier one.
     */
    suspend fun processNewConfig(config: Config?) {
        updateState { state ->
            state.copy(config = config)
        }
    }

    fun processOpenConfig(config: Config?) {
        // Hands the current config, possibly null, to the auto-accrual settings fragment.
        view?.mviForward(AutoAccuralConfigFragment.newInstance(config), true)
    }

    fun processLoadAccuralState() {
        // The error callback is empty, so a failed config request leaves the state unchanged and
        // shows nothing.
        safeApiCall( {
            repository.apiGetAutoAccrualConfig()
        }, { autoAccuralConfig ->
            viewModelScope.launch {
                // The success callback starts a coroutine to call the suspending processNewConfig.
                processNewConfig(autoAccuralConfig.data.config)
            }
        }, {})
    }

    suspend fun processOnSchemeSaved() {
        // Re-running InitParams with the current workerId rebuilds the pager from scratch (a null
        // list in between would reach the screen, whose list must never be null).
        sendIntent(SalarySchemesIntent.InitParams(state.value?.workerId))
    }

    suspend fun processOnDeleteClick(scheme: SchemeUi) {
        // Hide the scheme right away, before the server confirms the deletion
        removeItem(scheme)
        // The server call runs after removeItem, so the scheme is already in removedItems whether
        // or not deletion succeeds.
        safeApiCall({
            repository.apiDeleteSalaryScheme(scheme.id)
        }, {
            // Re-emits filtered paging data whenever the current list or removedItems changes; for
            // example, with A already removed and B being deleted, both A and B are dropped. The
            // current list must be non-null here, which holds once InitParams has built a pager.
            val flow = combine(
                state.value?.salarySchemesList!!,
                removedItems
            ) { pagingData, removed ->
                pagingData.filter { it.id != scheme.id && it !in removed }
            }

            viewModelScope.launch {
                updateState { state ->
                    state.copy(salarySchemesList = flow)
                }
            }
        }, {
            // On failure the list in state is not replaced.
            onError(it)
        })
    }

    /**
     * Schemes deleted during this ViewModel's life; membership uses SchemeUi equality, and nothing
     * shown here clears the set.
     */
    private val removedItems = MutableStateFlow(setOf<SchemeUi>())

    private fun removeItem(scheme: SchemeUi) {
        removedItems.update {
            it + scheme
        }
    }

    suspend fun processOnCopyClick(scheme: SchemeUi) {
        // The progress dialog is hidden on each of the three exits below: both requests
        // succeeding, or either one failing.
        runOnUi {
            view?.showProgressDialog()
        }
        safeApiCall(
            {
                // The copy needs two requests in sequence: the scheme itself, then its company
                // sales exceptions, which are fetched only after the first succeeds.
                repository.getSalaryScheme(scheme.id)
            },
            { schemeResult ->
                safeApiCall({
                    repository.getSalarySchemesCompanySalesExceptions(scheme.id)
                }, { exceptionsResult ->
                    runOnUi {
                        view?.hideProgressDialog()
                    }
                    viewModelScope.launch(Dispatchers.IO) {
                        runOnUi {
                            // Opens the add screen prefilled with the fetched scheme, its company
                            // services replaced by the exceptions list; a null group or title
                            // becomes an empty string.
                            view?.mviForward(
                                SalarySchemeAddFragment.newInstance(
                                    schemeResult.data.masterData.toSalarySchemeUi().let { data ->
                                        data.copy(companySalesData = data.companySalesData.copy(
                                            companyServices = exceptionsResult.data.exceptionsList.map { nm ->
                                                SalarySchemeService(nm.id, nm.percent, nm.money, nm.group ?: "", nm.title ?: "")
                                            }
                                        ))
                                    }
                                )
                            )
                        }
                    }
                }, {
                    runOnUi {
                        view?.hideProgressDialog()
                    }
                    onError(it)
                })
            }, {
                runOnUi {
                    view?.hideProgressDialog()
                }
                onError(it)
            }
        )
    }

    fun processOnSchemeClick(scheme: SchemeUi) {
        // Opens the scheme read-only for an admin by id, with the worker name passed for display.
        view?.mviForward(
            SalarySchemeAddFragment.newInstance(
                SalarySchemeAddFragment.Companion.SalaryAddSchemeType.AdminView,
                scheme.id,
                scheme.workerName
            )
        )
    }

    suspend fun processOnFilterClose() {
        updateState { state ->
            state.copy(showFilter = false)
        }
    }

    /**
     * The new pager keeps the current query, worker id and selected chip, and falls back to
     * category 0 when no chip is selected.
     */
    suspend fun processOnFilterSelect(filter: FilterSalarySchemes) {
        updateState { state ->
            state.copy(
                salarySchemesList = Pager(
                    PagingConfig(10, 6, false, 10)
                ) {
                    // The factory runs again on every refresh, but it captures the state at
                    // selection time, so later changes reach the list only through a new pager.
                    SalarySchemesPagerSource(
                        this@SalarySchemesViewModel,
                        filter,
                        state.query,
                        state.workerId,
                        state.chipList.firstOrNull { it.isSelected }?.id ?: 0,
                    ) { categories ->
                        sendIntent(SalarySchemesIntent.UpdateCategories(categories))
                    }
                }.flow.cachedIn(viewModelScope),
                showFilter = false,
                selectedFilter = filter
            )
        }
    }

    suspend fun processOnGoToWikiClick() {
        (view as SalarySchemesFragment).context?.let {
            // The help page address is the API host plus a path to which applyLinkParams adds its
            // parameters.
            GoogleTabsUtils.openGoogleTabs(it, Api.main + Extensions.applyLinkParams("/link/aboutpayroll"))
        }
    }

    suspend fun processOnCategoryClick(chip: CategoryCountedUi) {
        updateState { state ->
            state.copy(
                chipList = state.chipList.map {
                    // Exactly the chip whose id matches the tapped one becomes selected; all
                    // others are cleared.
                    it.copy(isSelected = it.id == chip.id)
                },
                salarySchemesList = Pager(
                    PagingConfig(10, 6, false, 10)
                ) {
                    // Uses chip.id directly, because the state seen here still holds the old chip
                    // selection.
                    SalarySchemesPagerSource(
                        this@SalarySchemesViewModel,
                        state.selectedFilter,
                        state.query,
                        state.workerId,
                        chip.id
                    ) { categories ->
                        sendIntent(SalarySchemesIntent.UpdateCategories(categories))
                    }
                }.flow.cachedIn(viewModelScope)
            )
        }
    }

    suspend fun processOnCloseTooltip() {
        updateState { state ->
            state.copy(showTooltip = false)
        }
    }

    suspend fun processInitParams(workerId: Int?) {
        // The state update is applied before LoadAccuralState is sent, so the config request
        // follows the rebuilt list.
        updateStateAndExecuteIntent({ state ->
            state.copy(
                workerId = workerId,
                salarySchemesList = Pager(
                    PagingConfig(10, 6, false, 10)
                ) {
                    SalarySchemesPagerSource(
                        this@SalarySchemesViewModel,
                        state.selectedFilter,
                        state.query,
                        workerId,
                        state.chipList.firstOrNull { it.isSelected }?.id ?: 0,
                    ) { categories ->
                        sendIntent(SalarySchemesIntent.UpdateCategories(categories))
                    }
                }.flow.cachedIn(viewModelScope)
            )
        }, SalarySchemesIntent.LoadAccuralState)
    }

    suspend fun processUpdateCategories(categories: List<SalarySchemesListResponse.SalarySchemeCategory>?) {
        // A null category list gives the "all workers" chip alone; the first categories end the loading.
        updateState { state -> state.updateCategories(categories.orEmpty()) }
    }

    suspend fun processOnAddClick() {
        // Opens the add screen empty, in creation mode; OnSchemeSaved later rebuilds the list.
        view?.mviForward(
            SalarySchemeAddFragment.newInstance(
                SalarySchemeAddFragment.Companion.SalaryAddSchemeType.Creation
            )
        )
    }

    suspend fun processOnFilterClick() {
        updateState { state ->
            state.copy(showFilter = true)
        }
    }

    suspend fun processOnInfoClick() {
        // Shows the info tooltip; only OnCloseTooltip hides it again.
        updateState { state ->
            state.copy(showTooltip = true)
        }
    }
}
