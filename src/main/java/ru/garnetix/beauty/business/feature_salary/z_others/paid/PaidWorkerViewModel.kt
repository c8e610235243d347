/*
 * Backs the paid-worker screen through BaseMVIViewModel. It supplies an initial PaidWorkerState
 * built from the dummy schemes and categories.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.paid

import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.feature_salary.z_others.DummyData
import ru.garnetix.beauty.business.feature_salary.z_others.paid.mvi.PaidWorkerIntent
import ru.garnetix.beauty.business.feature_salary.z_others.paid.mvi.PaidWorkerState
import ru.garnetix.beauty.business.feature_salary_schemes.dummy.DummySchemes

class PaidWorkerViewModel : BaseMVIViewModel<PaidWorkerState, PaidWorkerIntent>() {

    /**
     * Passes 0 positionally as the first PaidWorkerState parameter; the schemes and categories are
     * passed by name.
     */
    override fun getInitialState(): PaidWorkerState {
        return PaidWorkerState(
            0,
            schemes = DummyData.schemes,
            workerCategories = DummySchemes.categories
        )
    }

    override fun processIntents(intent: PaidWorkerIntent) {
        TODO("Not yet implemented")
    }
}
