/*
 * Supplies notification history to Paging in offset-based pages, fetching each page through the
 * view model's repository with the given date range, query and filters. Each load shows a full
 * progress bar for page 1 or a progress dialog for later pages, and hides both when the request
 * ends. setLoaded gets false when a load starts at offset 0 and true after a successful response.
 */
package ru.garnetix.beauty.business.feature_notification.history

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.NotificationHistoryRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationHistoryResponse
import ru.garnetix.beauty.business.common.utils.FiltersData

class NotificationPagingSource(
    val viewModel: BaseMVIViewModel<*, *>,
    val fromDate: String,
    val toDate: String,
    val query: String,
    val filter: List<FiltersData>,
    val setLoaded: (Boolean) -> Unit
) : PagingSource<Int, NotificationHistoryResponse.NotificationItem>() {
    override fun getRefreshKey(state: PagingState<Int, NotificationHistoryResponse.NotificationItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Finds the key of the page nearest the anchor, so a page with prevKey 2 gives 3, and
            // one with only nextKey 3 gives 2.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, NotificationHistoryResponse.NotificationItem> {
        val pageNumber = params.key ?: 1
        // Page numbers start at 1, so page 3 with loadSize 20 asks for offset 40 and limit 20.
        val offset = (pageNumber - 1) * params.loadSize
        val limit = params.loadSize
        val pageSize = params.loadSize

        if (offset == 0) {
            setLoaded(false)
        }

        if (pageNumber == 1) {
            viewModel.showProgressBar()
        } else {
            viewModel.showProgressDialog()
        }
        // Date groups are flattened into one list, and each item takes its group's date. Ids are
        // then set from the item's index within this page, so they start again at 0 on every page.
        // A page shorter than loadSize gets a null nextKey, which ends paging.
        return viewModel.repository.apiGetNotificationList(
            NotificationHistoryRequest(
                from = fromDate,
                to = toDate,
                filter = filter,
                query = query,
                offset = offset,
                limit = limit
            )
        ).fold(
            onSuccess = {
                val data = (it?.data?.listNotification?.flatMap { item ->
                    item.listNotification.map { notification ->
                        notification.copy(date = item.date)
                    }
                } ?: emptyList()).mapIndexed { index, notificationItem ->
                    notificationItem.copy(id = index)
                }
                setLoaded(true)
                LoadResult.Page(
                    data = data,
                    prevKey = null,
                    nextKey = if (pageSize > data.size) null else pageNumber + 1
                )
            },
            // A failure hides the progress indicators before it returns
            onFailure = {
                viewModel.hideProgressBar()
                viewModel.hideProgressDialog()
                return LoadResult.Error(it)
            }
        ).also {
            // This only runs after success, because the failure branch returns early and hides the
            // indicators itself.
            viewModel.hideProgressBar()
            viewModel.hideProgressDialog()
        }
    }
}
