/*
 * Loads one filter's values page by page from the repository for Paging, and also passes each
 * loaded page to filterReceived. Keys are page numbers starting at 1; prevKey is always null, so
 * pages only append forward.
 */
package ru.garnetix.beauty.business.feature_filter.bottom_selection

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.filter.FilterItemsRequest
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.FilterValue
import ru.garnetix.beauty.business.common.entity.filter.toFilterValue

class FilterValuesPagerSource(
	private val viewModel: BaseViewModel<*>,
	private val filter: FilterItem?,
	private val search: String,
	private val filterReceived: (List<FilterValue>) -> Unit
) : PagingSource<Int, FilterValue>() {

	override fun getRefreshKey(state: PagingState<Int, FilterValue>): Int? {
		return state.anchorPosition?.let {
			// Since every page has a null prevKey, this falls back to the nearest page's nextKey
			// minus one.
			state.closestPageToPosition(it)?.prevKey?.plus(1) ?: state.closestPageToPosition(it)?.nextKey?.minus(1)
		}
	}

	override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FilterValue> {
		val page = params.key ?: 1
		// Page 3 with loadSize 20 gives offset 40 and limit 20.
		val skip = (page - 1) * params.loadSize
		val take = params.loadSize
		val request = FilterItemsRequest(
			name = filter?.apiName ?: "",
			type = filter?.type ?: "",
			limit = take,
			offset = skip,
			search = search
		)

		viewModel.repository.getFilterItems(request).fold(
			onSuccess = {
				viewModel.hideProgressBar()
				val items: List<FilterValue> = it?.data?.list?.toFilterValue() ?: emptyList()
				val nextKey = if (take <= it?.data?.list?.size ?: 0) {
					if (it?.data?.more == false) null else page + 1
				} else {
					null
				}

				filterReceived(items)
				return LoadResult.Page(
					data = items,
					prevKey = null,
					nextKey = nextKey
				)
			}, onFailure = {
				return LoadResult.Error(it)
			}
		)
	}
}
