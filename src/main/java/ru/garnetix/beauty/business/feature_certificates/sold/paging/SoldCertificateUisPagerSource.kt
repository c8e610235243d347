/*
 * Supplies sold certificates to the Paging library. Each load turns a 1-based page key into an
 * offset, queries the view model's repository with the current filters, and maps the results to UI
 * models. The view model's progress bar is shown when the source is constructed and hidden once a
 * load succeeds or fails.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.SoldCertificatesRequest
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificateFilterValues
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificateUi
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.toUiModel

data class SoldCertificateUisPagerSource(
    val filters: SoldCertificateFilterValues,
    val viewModel: BaseViewModel<*>
) :
    PagingSource<Int, SoldCertificateUi>() {

    init {
        viewModel.showProgressBar()
    }

    override fun getRefreshKey(state: PagingState<Int, SoldCertificateUi>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Recovers the page that holds the anchor: a page with prevKey 2 is page 3, and so is
            // a page with nextKey 4.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SoldCertificateUi> {
        val page = params.key ?: 1
        // With page 3 and loadSize 20, the offset is 40.
        val offset = (page - 1) * params.loadSize
        val limit = params.loadSize
        val result = viewModel.repository.getSoldCertificates(
            SoldCertificatesRequest(
                offset = offset,
                query = filters.searchQuery,
                startMillis = filters.filterPeriod.startMillis,
                endMillis = filters.filterPeriod.endMillis,
                templateId = filters.templatesForFilter.find { it.isSelected }?.id
            )
        )
        return if (result.isSuccess) {
            viewModel.hideProgressBar()
            val response = result.getOrNull()
            val certificates = response?.data?.certs
            val itemsLoaded = certificates?.size
            LoadResult.Page(
                data = certificates?.map {
                    // A null item becomes an empty SoldCertificateUi, so the page keeps the
                    // response's item count.
                    it?.toUiModel() ?: SoldCertificateUi()
                } ?: emptyList(),
                prevKey = if (page > 1) page - 1 else null,
                nextKey = if (limit > (itemsLoaded ?: 0)) {
                    null
                } else {
                    page + 1
                }
            )
        } else if (result.isFailure) {
            viewModel.hideProgressBar()
            LoadResult.Error(result.exceptionOrNull()!!)
        } else {
            LoadResult.Error(IllegalStateException())
        }
    }
}
