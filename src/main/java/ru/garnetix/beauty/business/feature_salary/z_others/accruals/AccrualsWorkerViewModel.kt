/*
 * Provides the MVI view model for the accruals screen. Its initial state combines a first argument
 * of 0, the shared schemes and categories, and a paging flow that holds one empty page of
 * operations cached in viewModelScope. processIntents leaves the state as it is.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.accruals

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.flowOf
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.feature_salary.z_others.DummyData
import ru.garnetix.beauty.business.feature_salary.z_others.accruals.mvi.AccrualsWorkerIntent
import ru.garnetix.beauty.business.feature_salary.z_others.accruals.mvi.AccrualsWorkerState
import ru.garnetix.beauty.business.feature_salary_schemes.dummy.DummySchemes

class AccrualsWorkerViewModel : BaseMVIViewModel<AccrualsWorkerState, AccrualsWorkerIntent>() {

    /**
     * This is a getter, so each read builds a new state object and a new cachedIn flow in
     * viewModelScope.
     */
    override val initialState: AccrualsWorkerState
        get() = AccrualsWorkerState(
            0,
            schemes = DummyData.schemes,
            paging = flowOf(PagingData.from(listOf<SalaryOperationsResponse.Operation>())).cachedIn(
                viewModelScope
            ),
            categories = DummySchemes.categories
        )

    override fun processIntents(intent: AccrualsWorkerIntent) {

    }
}
