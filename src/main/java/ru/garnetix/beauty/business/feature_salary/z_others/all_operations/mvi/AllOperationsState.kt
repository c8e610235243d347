/*
 * Holds the all-operations screen state: the selected segment index, the salary schemes, the
 * worker categories and an optional paged flow of salary operations.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.all_operations.mvi

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ru.garnetix.beauty.business.common.entity.CategoryCountedUi
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi

data class AllOperationsState(
    var currentSegment: Int = 0,
    val schemes: List<SalarySchemeUi>,
    var operations: Flow<PagingData<SalaryOperationsResponse.Operation>>? = null,
    val workerCategories: List<CategoryCountedUi>,
)
