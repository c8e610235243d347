/*
 * Holds the all-operations screen state and turns the LoadData intent into a paged operations
 * stream. The state starts with an empty paging flow plus dummy schemes and categories.
 * processLoad then swaps in a Pager flow backed by OperationsPagerSource and cached in
 * viewModelScope, and the fragment renders each state it observes.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.all_operations

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.feature_salary.z_others.DummyData
import ru.garnetix.beauty.business.feature_salary.z_others.all_operations.mvi.AllOperationsIntent
import ru.garnetix.beauty.business.feature_salary.z_others.all_operations.mvi.AllOperationsState
import ru.garnetix.beauty.business.feature_salary.main.OperationsPagerSource
import ru.garnetix.beauty.business.feature_salary_schemes.dummy.DummySchemes

class AllOperationsViewModel : BaseMVIViewModel<AllOperationsState, AllOperationsIntent>() {

    /**
     * Computed on every read, so each access yields a new state object with its own empty cached
     * flow.
     */
    override val initialState: AllOperationsState
        get() = AllOperationsState(
                0,
                DummyData.schemes,
                flowOf(PagingData.from(emptyList())).cachedIn(viewModelScope),
                DummySchemes.categories,
                )

    override fun processIntents(intent: AllOperationsIntent) {
        // Work runs on the IO dispatcher; processLoad then launches its own nested coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is AllOperationsIntent.LoadData -> processLoad()
            }
        }

    }

    fun processLoad() {
        viewModelScope.launch(Dispatchers.IO) {
            updateState {
                // With these settings the first load requests 20 items, and the next page is
                // requested once the list is within 6 items of its loaded end; without
                // placeholders the list holds only loaded items.
                val newPager = Pager(
                        PagingConfig(
                                pageSize = 20,
                                prefetchDistance = 6,
                                enablePlaceholders = false,
                                initialLoadSize = 20,
                        ),
                        pagingSourceFactory = { OperationsPagerSource(this@AllOperationsViewModel, emptyList(), null, emptyList()) }
                )
                // Each load builds a new Pager and replaces the previous flow in the state.
                copy(operations = newPager.flow.cachedIn(viewModelScope))
            }
        }
    }

}
