/*
 * Supplies the accrued-salary screen's MVI state to BaseMVIViewModel. The initial state uses
 * DummyData schemes, DummySchemes categories and an empty paged operations stream.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.accrued

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.flowOf
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.feature_salary.z_others.DummyData
import ru.garnetix.beauty.business.feature_salary.z_others.accrued.mvi.AccruedWorkerIntent
import ru.garnetix.beauty.business.feature_salary.z_others.accrued.mvi.AccruedWorkerState
import ru.garnetix.beauty.business.feature_salary_schemes.dummy.DummySchemes

class AccruedWorkerViewModel :
    BaseMVIViewModel<AccruedWorkerState, AccruedWorkerIntent>() {

    /**
     * This is a getter, so each read builds a new state and a new cachedIn flow in viewModelScope.
     */
    override val initialState: AccruedWorkerState
        get() = AccruedWorkerState(
            schemes = DummyData.schemes,
            operations = flowOf(PagingData.from(listOf())).cachedIn(viewModelScope),
            workerCategories = DummySchemes.categories,
        )

    /**
     * Every intent is ignored, so the state never changes.
     */
    override fun processIntents(intent: AccruedWorkerIntent) {}

}
