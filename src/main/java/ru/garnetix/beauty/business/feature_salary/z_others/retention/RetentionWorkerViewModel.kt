/*
 * View model for the retention screen, built on the shared MVI base. getInitialState hands the
 * base a RetentionWorkerState made with its default values, and it builds a fresh one on each
 * call.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.retention

import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.feature_salary.z_others.retention.mvi.RetentionWorkerIntent
import ru.garnetix.beauty.business.feature_salary.z_others.retention.mvi.RetentionWorkerState

class RetentionWorkerViewModel : BaseMVIViewModel<RetentionWorkerState, RetentionWorkerIntent>() {
    override fun getInitialState(): RetentionWorkerState {
        return RetentionWorkerState()
    }

    override fun processIntents(intent: RetentionWorkerIntent) {
        TODO("Not yet implemented")
    }

}
