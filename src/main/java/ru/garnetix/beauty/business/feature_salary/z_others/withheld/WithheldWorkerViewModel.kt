/*
 * View model for the withheld-worker screen whose initial state combines dummy schemes and
 * categories with an empty paged operations flow cached in the view model scope.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.withheld

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.flowOf
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.feature_salary.z_others.DummyData
import ru.garnetix.beauty.business.feature_salary.z_others.withheld.mvi.WithheldWorkerIntent
import ru.garnetix.beauty.business.feature_salary.z_others.withheld.mvi.WithheldWorkerState
import ru.garnetix.beauty.business.feature_salary_schemes.dummy.DummySchemes

class WithheldWorkerViewModel : BaseMVIViewModel<WithheldWorkerState, WithheldWorkerIntent>() {

    /**
     * This is a getter rather than a stored value, so each read builds a new state and a new
     * cached flow.
     */
    override val initialState: WithheldWorkerState
        get() = WithheldWorkerState(
            schemes = DummyData.schemes,
            operationsFlow = flowOf(PagingData.from(listOf())).cachedIn(viewModelScope),
            categories = DummySchemes.categories
        )

    override fun processIntents(intent: WithheldWorkerIntent) {

    }
}
