/*
 * Loads deals page by page from the view model's repository, mapping each item to the UI model.
 * Keys are 1-based page numbers, turned into limit and offset queries. Creating a source shows the
 * view model's progress bar.
 */
package ru.garnetix.beauty.business.feature_deals.deals_list.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.feature_deals.deals_list.mvi.DealItemUi
import ru.garnetix.beauty.business.feature_deals.deals_list.mvi.toDealItemUi

class DealsPagingSource(
    private val viewModel: BaseViewModel<*>
) : PagingSource<Int, DealItemUi>() {

    /**
     * The progress bar is hidden once a load succeeds or fails.
     */
    init {
        viewModel.showProgressBar()
    }

    /**
     * Key of the page nearest the anchor: prevKey 1 or nextKey 3 gives a refresh from page 2.
     */
    override fun getRefreshKey(state: PagingState<Int, DealItemUi>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1) ?: state.closestPageToPosition(
                anchorPosition
            )?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DealItemUi> {
        val page = params.key ?: 1
        val loadSize = params.loadSize
        // For example, page 3 with a load size of 20 gives offset 40.
        val offset = (page - 1) * loadSize
        val response = viewModel.repository.apiLoadDeals(
            limit = loadSize,
            offset = offset
        )

        return if (response.isSuccess) {
            viewModel.hideProgressBar()
            val data = response.getOrNull()
            // A page shorter than requested is treated as the last one. For example, 12 items for
            // a request of 20 give no next key, and a missing list counts as 0 items.
            val nextPage = if (loadSize > (data?.data?.list?.size ?: 0)) null else page + 1
            // Page 1 has no previous key, so paging never asks for page 0.
            LoadResult.Page(
                data = data?.data?.list?.map { it.toDealItemUi() }.orEmpty(),
                prevKey = if (page > 1) page - 1 else null,
                nextKey = nextPage
            )
        } else if (response.isFailure) {
            viewModel.hideProgressBar()
            // The error carries the repository's own exception.
            LoadResult.Error(response.exceptionOrNull()!!)
        } else {
            // Reached only when the response reports neither success nor failure, and then the
            // progress bar is left shown.
            LoadResult.Error(IllegalStateException())
        }
    }
}
