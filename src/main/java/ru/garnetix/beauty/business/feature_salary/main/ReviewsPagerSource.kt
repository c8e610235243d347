/*
 * Feeds the Paging library with pages of salary balance records, mapped to SalarySchemeUi items.
 * Each load turns a 1-based page number into an offset and requests that slice from the view
 * model's repository, along with the date range and filters. A successful load hides the view
 * model's progress bar. It also hands the returned categories to the optional callback while the
 * view model state has none. Rows can be narrowed to one employee category before being mapped.
 */
package ru.garnetix.beauty.business.feature_salary.main

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.garnetix.beauty.business.common.entity.CategoryCountedNM
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SalaryBalanceRequest
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi
import ru.garnetix.beauty.business.feature_salary.main.mvi.toSalaryUi

class ReviewsPagerSource(
    val viewModel: SalaryViewModel,
    val startDate: String?,
    val endDate: String?,
    val filters: ArrayList<FilterItem>,
    val categoryId: Int = 0,
    val onCategoriesReceived: ((ArrayList<CategoryCountedNM>) -> Unit)? = null
) : PagingSource<Int, SalarySchemeUi>() {

    /**
     * Refresh restarts near the page closest to the anchor. Because every page here has prevKey
     * null, this resolves to nextKey minus one, so a page with nextKey 3 gives key 2.
     */
    override fun getRefreshKey(state: PagingState<Int, SalarySchemeUi>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val closestPage = state.closestPageToPosition(anchorPosition) ?: return null

        return closestPage.prevKey?.plus(1) ?: closestPage.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SalarySchemeUi> {
        val pageNumber = params.key ?: 1
        // Page 3 with loadSize 20 gives offset 40.
        val offset = (pageNumber - 1) * params.loadSize

        val salarySchemeResult = viewModel.repository
            .apiLoadSalaryBalance(
                SalaryBalanceRequest(
                    dateTo = endDate,
                    dateFrom = startDate,
                    limit = params.loadSize,
                    offset = offset,
                    filters = filters
                )
            )

        return if (salarySchemeResult.isSuccess) {
            // hide progressBar
            viewModel.hideProgressBar()

            // endOfPaginationReached
            val response = salarySchemeResult.getOrNull()
            // A short page ends paging. With loadSize 20, a 12-row response gives a null nextKey,
            // and 20 rows gives pageNumber + 1. This check counts rows before the category filter
            // runs.
            val endOfPaginationReached = if (params.loadSize > (response?.data?.list?.size ?: 0)) {
                null
            } else {
                pageNumber + 1
            }

            // send category
            if (viewModel.state.value?.workerCategories.isNullOrEmpty()) {
                // A response without categories still invokes the callback, passing an empty list.
                onCategoriesReceived?.invoke(response?.data?.categories ?: ArrayList())
            }

            // apply category filter if needed
            val filteredList = if (categoryId != 0) {
                response?.data?.list?.filter {
                    it.employee?.categoryId == categoryId
                }?.map {
                    it.toSalaryUi()
                }.orEmpty()
            } else {
                response?.data?.list?.map {
                    it.toSalaryUi()
                }.orEmpty()
            }

            // response
            LoadResult.Page(
                data = filteredList,
                prevKey = null,
                nextKey = endOfPaginationReached
            )
        } else if (salarySchemeResult.isFailure) {
            LoadResult.Error(salarySchemeResult.exceptionOrNull()!!)
        } else {
            LoadResult.Error(IllegalStateException())
        }
    }
}
