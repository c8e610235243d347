/*
 * Immutable screen state for the salary schemes list: a loading flag, category chips, a paged
 * scheme flow, config, tooltip and filter visibility, the search query, the selected filter and an
 * optional worker id.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main.mvi

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.Config
import ru.garnetix.beauty.business.common.entity.CategoryCountedUi

/**
 * The defaults describe the first render: loading is on, chips are empty, and the paged flow,
 * config and worker id are null.
 */
data class SalarySchemesState(
    val isLoading: Boolean = true,
    val chipList: List<CategoryCountedUi> = emptyList(),
    val salarySchemesList: Flow<PagingData<SchemeUi>>? = null,
    val config: Config? = null,
    val showTooltip: Boolean = false,
    val showFilter: Boolean = false,
    val query: String = "",
    val selectedFilter: FilterSalarySchemes = FilterSalarySchemes.ALL,
    val workerId: Int? = null
)
