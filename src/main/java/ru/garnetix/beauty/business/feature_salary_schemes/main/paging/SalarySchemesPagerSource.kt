/*
 * Loads salary schemes page by page for a Paging list and turns each response item into a SchemeUi
 * row. load builds a request from this source's filter, query, master and category, calls the view
 * model's repository, and on success passes any returned categories to the callback before it
 * emits the page. The view model's progress bar is shown when the source is created and hidden
 * when a load succeeds or fails. getRefreshKey picks the page to restart from after invalidation.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes.SalarySchemesRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SalarySchemesListResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.FilterSalarySchemes
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SchemeType
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SchemeUi

/**
 * Keys are 1-based page numbers, and each new instance shows the progress bar again.
 */
data class SalarySchemesPagerSource(
    val viewModel: BaseViewModel<*>,
    val filter: FilterSalarySchemes = FilterSalarySchemes.ALL,
    val query: String,
    val masterId: Int?,
    val categoryId: Int,
    val onCategoriesLoadCallback: (List<SalarySchemesListResponse.SalarySchemeCategory>) -> Unit
) :
    PagingSource<Int, SchemeUi>() {

    /**
     * Returns the key of the page nearest the anchor, either prevKey + 1 or nextKey - 1, so a page
     * with prevKey 2 is page 3. With neither key it returns null, and the refresh starts at page
     * 1.
     */
    override fun getRefreshKey(state: PagingState<Int, SchemeUi>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            when {
                anchorPage?.prevKey != null -> anchorPage.prevKey!! + 1
                anchorPage?.nextKey != null -> anchorPage.nextKey!! - 1
                else -> null
            }
        }
    }

    init {
        viewModel.showProgressBar()
    }

    /**
     * A page with fewer items than loadSize gives a null nextKey and ends paging. prevKey is
     * null only on page 1, so a refresh from a later page can still load earlier ones.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SchemeUi> {
        val key = params.key ?: 1
        // Page 3 with a loadSize of 10 starts at offset 20.
        val currentOffset = (key - 1) * params.loadSize
        val pageSize = params.loadSize
        return viewModel.repository.getSalarySchemesList(
            limit = 10,
            offset = currentOffset, SalarySchemesRequest(
                query = query,
                categoryId = categoryId,
                filter = when (filter) {
                    FilterSalarySchemes.ALL -> "all"
                    FilterSalarySchemes.CURRENT -> "current"
                    FilterSalarySchemes.FUTURE -> "future"
                },
                masterId = masterId?.toString()
            )
        ).fold(
            onSuccess = { response ->
                viewModel.hideProgressBar()
                val responseItemsCount = response?.data?.schemesList?.schemesList?.count() ?: 0
                val nextKey = if (pageSize > responseItemsCount) null
                else key + 1
                response?.data?.categories?.let {
                    // Runs on every successful load that carries categories, so the caller may get
                    // the list more than once.
                    onCategoriesLoadCallback(it)
                }
                LoadResult.Page(
                    data =
                    response?.data?.schemesList?.schemesList?.map {
                        // A scheme whose activeDate is now or earlier, in millis, is PRESENT and a
                        // later one is FUTURE. A null schemes list gives an empty page.
                        SchemeUi(
                            id = it.id,
                            icon = it.employee.icon,
                            workerName = it.employee.fullName,
                            date = it.activeDate,
                            salarySchemesDescription = it.title,
                            schemeType = if (DateUtil.getNowMillis() >= DateUtil.getMillisForDayMonthYear(it.activeDate)) SchemeType.PRESENT else SchemeType.FUTURE
                        )
                    } ?: listOf(),
                    prevKey = if (key > 1) key - 1 else null,
                    nextKey = nextKey
                )
            },
            onFailure = {
                viewModel.hideProgressBar()
                LoadResult.Error(it)
            },
        )
    }
}
