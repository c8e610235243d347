/*
 * Loads reviews page by page from the view model's repository, sending the selected filters, and
 * pages only forward. Each load turns its page number and load size into an offset and limit. A
 * successful page goes to the callback before it is handed to Paging. The progress bar is shown
 * when the source is created and hidden after every load outcome.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.ReviewsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ReviewsResponse
import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.common.entity.filter.FilterItem

/**
 * @param viewModel вьюмодель, через которую загружаются отзывы и показывается прогресс
 * @param reviewFilter список выбранных фильтров
 * @param reviewsReceived вызов для закрепления загруженных данных на вью
 */
class ReviewsPagingSource(
    val viewModel: BaseViewModel<*>,
    val reviewFilter: List<FilterItem>?,
    val reviewsReceived: (page: Int, List<Review>, ReviewsResponse) -> Unit
) : PagingSource<Int, Review>() {


    /**
     * Shown only once per source instance, while every load hides it.
     */
    init {
        viewModel.showProgressBar()
    }

    override fun getRefreshKey(state: PagingState<Int, Review>): Int? {
        return state.anchorPosition?.let {
            val anchorPage = state.closestPageToPosition(it)
            // Since prevKey is always null here, this falls back to nextKey minus one, e.g.
            // nextKey 4 gives refresh key 3.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Review> {
        val pageNumber = params.key ?: 1

        // Page 3 with loadSize 20 gives offset 40.
        val offset = (pageNumber - 1) * params.loadSize
        val limit = params.loadSize

        val result = viewModel.repository.apiLoadReviews(
            ReviewsRequest(
                offset = offset,
                limit = limit,
                filters = reviewFilter
            )
        )

        return when {
            result.isSuccess -> {
                result.getOrThrow().let { response ->
                    val items = response.data?.list ?: listOf()

                    // The callback receives the page number and the full response, not just the
                    // items.
                    reviewsReceived(pageNumber, items, response)

                    viewModel.hideProgressBar()

                    // A short page ends paging: with limit 20 and 12 items, nextKey is null, and a
                    // missing list counts as 0.
                    LoadResult.Page(
                        data = items,
                        nextKey = if (limit > response.data?.list?.size ?: 0) null else pageNumber + 1,
                        prevKey = null // Only paging forward.
                    )
                }
            }
            result.isFailure -> {
                viewModel.hideProgressBar()
                LoadResult.Error(checkNotNull(result.exceptionOrNull()))
            }
            else -> {
                viewModel.hideProgressBar()
                LoadResult.Error(IllegalStateException())
            }
        }
    }
}
