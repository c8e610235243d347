/*
 * Holds the paid-worker screen's state: the selected segment index (default 0), salary schemes,
 * worker categories, and an optional paged flow of salary operations that stays null until
 * assigned.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.paid.mvi

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ru.garnetix.beauty.business.common.entity.CategoryCountedUi
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi

data class PaidWorkerState(
    var currentSegment: Int = 0,
    val schemes: List<SalarySchemeUi>,
    var operations: Flow<PagingData<SalaryOperationsResponse.Operation>>? = null,
    val workerCategories: List<CategoryCountedUi>
)
