/*
 * Loads pages of services for one deal through GetServicesUseCase, with workers left empty, and
 * turns each page into SelectableDealServiceUi items. Each page is passed to onPageLoaded before
 * it is returned to Paging. The source shows the shared view model's progress bar when it is
 * created, and each load hides it.
 */
package ru.garnetix.beauty.business.feature_deals.services_list.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.garnetix.beauty.business.common._domain._service.GetServicesUseCase
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.feature_deals.services_list.mvi.SelectableDealServiceUi
import ru.garnetix.beauty.business.feature_deals.services_list.mvi.toSelectableServiceItem

/**
 * Pages the services that can be added to the deal; each loaded page is also handed to onPageLoaded.
 */
class ServicesPagingSource(
    private val dealId: Long,
    private val viewModel: BaseViewModel<*>,
    private val getServicesUseCase: GetServicesUseCase,
    private val onPageLoaded: (List<SelectableDealServiceUi>) -> Unit,
) : PagingSource<Int, SelectableDealServiceUi>() {

    /**
     * The progress bar is hidden once a load succeeds or fails.
     */
    init {
        // This runs on construction, before the first load, so every new source created after an
        // invalidation shows the bar again.
        viewModel.showProgressBar()
    }

    /**
     * Takes the page closest to the anchor and uses prevKey + 1, or else nextKey - 1. For example,
     * a prevKey of 2 gives 3, and a first page with nextKey 2 gives 1. With no anchor it returns
     * null, and load then starts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, SelectableDealServiceUi>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1) ?: state.closestPageToPosition(
                anchorPosition
            )?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SelectableDealServiceUi> {
        // Keys are 1-based pages, as in the deals list.
        val page = params.key ?: 1
        // The offset is derived from this call's loadSize; for example, page 3 with loadSize 20
        // requests offset 40 and limit 20.
        val loadSize = params.loadSize
        val response = getServicesUseCase(
            workerIds = emptyList(),
            offset = (page - 1) * loadSize,
            limit = loadSize,
            dealId = dealId
        )

        // Both branches hide the progress bar. A null service list becomes an empty page, and
        // nextKey is set only when the server reports isMore.
        return response.fold(
            onSuccess = {
                viewModel.hideProgressBar()
                val services = it.data.services?.map { service -> service.toSelectableServiceItem() }.orEmpty()
                onPageLoaded(services)
                LoadResult.Page(
                    data = services,
                    prevKey = if (page > 1) page - 1 else null,
                    nextKey = if (it.data.isMore) page + 1 else null
                )
            },
            onFailure = {
                viewModel.hideProgressBar()
                LoadResult.Error(it)
            }
        )
    }
}
