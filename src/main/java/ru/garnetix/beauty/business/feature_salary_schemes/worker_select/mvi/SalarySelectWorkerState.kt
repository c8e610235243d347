/*
 * Immutable screen state; its defaults give an empty search, no chips and no workers before
 * anything loads.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.worker_select.mvi

import ru.garnetix.beauty.business.common.entity.CategoryCountedNM

data class SalarySelectWorkerState(
    val searchQuery: String = "",
    val chipList: List<CategoryCountedNM> = emptyList(),
    val workerList: List<SchemeWorkerUi> = emptyList(),
)
