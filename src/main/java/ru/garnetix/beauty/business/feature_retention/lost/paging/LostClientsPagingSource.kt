/*
 * Pages lost clients from the view model's repository, keyed by page number starting at 1. Each
 * load turns the page number into an offset, runs the new-client or regular query with the filters
 * fixed in this instance, and maps the rows to UI items. A successful load hides the view model's
 * progress bar, and a failed result becomes a paging error. The refresh key reloads around the
 * page nearest the scroll anchor.
 */
package ru.garnetix.beauty.business.feature_retention.lost.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.feature_retention.lost.mvi.LostClientUi
import ru.garnetix.beauty.business.feature_retention.lost.mvi.toLostClientUi

class LostClientsPagingSource(
    val viewModel: BaseViewModel<*>,
    val isNew: Boolean,
    val companyId: Int,
    val workerId: Int,
    val returnDateStart: String,
    val returnDateEnd: String,
    val visitDateStart: String,
    val visitDateEnd: String
) : PagingSource<Int, LostClientUi>() {

    override fun getRefreshKey(state: PagingState<Int, LostClientUi>): Int? =
        state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // The anchor page's own number, from its prevKey plus 1 or its nextKey minus 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LostClientUi> {
        val currentPage = params.key ?: 1
        // Page 3 with loadSize 20 gives offset 40, so rows 41 to 60 are requested.
        val offset = (currentPage - 1) * params.loadSize
        val pageSize = params.loadSize

        return with(viewModel.repository) {
            // isNew picks the query, and both queries receive the same filters, page size and
            // offset.
            val res = if (isNew)
                getLostNewClients(
                    companyId,
                    workerId,
                    returnDateStart,
                    returnDateEnd,
                    visitDateStart,
                    visitDateEnd,
                    pageSize,
                    offset
                )
            else
                getLostClients(
                    companyId,
                    workerId,
                    returnDateStart,
                    returnDateEnd,
                    visitDateStart,
                    visitDateEnd,
                    pageSize,
                    offset
                )
            when {
                res.isSuccess -> {
                    viewModel.hideProgressBar()
                    val response = res.getOrNull()
                    val clients = response?.data?.lostClients
                    val itemsCount = clients?.size ?: 0
                    // A short page ends paging: with pageSize 20, 15 rows give no next key, while
                    // exactly 20 rows still request the next page, which may come back empty.
                    val nextPage = if (pageSize > itemsCount) null else currentPage + 1
                    // prevKey is null only on page 1, and an absent list yields an empty page.
                    LoadResult.Page(
                        data = clients?.map { it.toLostClientUi() } ?: emptyList(),
                        prevKey = if (currentPage > 1) currentPage - 1 else null,
                        nextKey = nextPage
                    )
                }
                // The failure's exception is handed to the paging library as the load error.
                res.isFailure -> {
                    LoadResult.Error(
                        res.exceptionOrNull()!!
                    )
                }
                else -> {
                    LoadResult.Error(IllegalStateException())
                }
            }
        }
    }
}
