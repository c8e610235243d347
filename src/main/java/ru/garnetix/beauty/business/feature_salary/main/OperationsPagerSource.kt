/*
 * Loads salary operations page by page for Android Paging, through the view model's repository,
 * filtered by worker ids, an optional period and the operation types marked selected. Page keys
 * start at 1 and become an offset of key minus one times the load size. A success hides the view
 * model's progress bar and turns the response list into a page, while a failure becomes a load
 * error.
 */
package ru.garnetix.beauty.business.feature_salary.main

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.SalaryOperationsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.common.entity.period.MainPeriod

/**
 * The filters are read-only, so another filter needs a new instance.
 */
class OperationsPagerSource(
    val viewModel: BaseViewModel<*>,
    val workersId: List<Int>,
    val operationPeriod: MainPeriod?,
    val operationTypes: List<SalaryOperationsResponse.Type>

) : PagingSource<Int, SalaryOperationsResponse.Operation>() {
    override fun getRefreshKey(state: PagingState<Int, SalaryOperationsResponse.Operation>): Int? {
        // Refresh resumes at the page holding the anchor item, from prevKey plus 1 or nextKey
        // minus 1; with no key, refresh starts from page 1.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SalaryOperationsResponse.Operation> {
        val index = params.key ?: 1
        // With key 3 and a load size of 20, offset is 40 and limit is 20.
        val offset = (index - 1) * params.loadSize
        val limit = params.loadSize
        val opType = "desc"

        // Only ids of types with selected true reach the request, and a missing period sends null
        // begin and end.
        return viewModel.repository.apiLoadOperations(
            limit = limit,
            offset = offset,
            sort = opType,
            request = SalaryOperationsRequest(
                begin = operationPeriod?.start,
                end = operationPeriod?.end,
                workersId = workersId,
                types = operationTypes.filter { it.selected }.map{it.id}
            ),
        ).fold(
            onSuccess = {
                viewModel.hideProgressBar()

                LoadResult.Page(
                    data = it?.data?.list ?: emptyList(),
                    prevKey = if (index > 1) index - 1 else null,
                    // A page shorter than the requested size is the last one
                    nextKey = if (limit > it?.data?.list?.size ?: 0) null else index + 1,
                )
            },
            onFailure = {
                LoadResult.Error(it)
            }
        ) ?: run {
            // Runs only when the fold itself yields null.
            LoadResult.Error(IllegalStateException())
        }
    }
}
