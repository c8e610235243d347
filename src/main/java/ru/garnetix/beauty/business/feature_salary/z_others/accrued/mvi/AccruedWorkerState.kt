/*
 * Holds the accrued-worker screen data: the selected segment, salary schemes, worker categories
 * and an optional paged flow of salary operations.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.accrued.mvi

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ru.garnetix.beauty.business.common.entity.CategoryCountedUi
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi

/**
 * operations defaults to null, so the screen collects no paging items until a flow is assigned.
 * currentSegment defaults to 0.
 */
data class AccruedWorkerState(
    var currentSegment: Int = 0,
    val schemes: List<SalarySchemeUi>,
    var operations: Flow<PagingData<SalaryOperationsResponse.Operation>>? = null,
    val workerCategories: List<CategoryCountedUi>

)
