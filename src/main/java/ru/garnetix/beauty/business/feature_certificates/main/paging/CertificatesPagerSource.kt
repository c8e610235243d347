/*
 * Loads certificate templates for Paging ten at a time through the view model's repository, maps
 * them to UI models and hands each page to a callback before returning it. The progress bar is
 * shown when the source is created and hidden after a load succeeds or fails.
 */
package ru.garnetix.beauty.business.feature_certificates.main.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi
import ru.garnetix.beauty.business.feature_certificates.main.mvi.toUiModel

data class CertificatesPagerSource(
    val viewModel: BaseViewModel<*>,
    val onTemplatesReceived: (List<CertificateTemplateUi>) -> Unit,
) : PagingSource<Int, CertificateTemplateUi>() {

    init {
        viewModel.showProgressBar()
    }

    /**
     * Picks the page nearest the anchor and takes its previous key plus one, or else its next key
     * minus one; there is no key without an anchor.
     */
    override fun getRefreshKey(state: PagingState<Int, CertificateTemplateUi>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CertificateTemplateUi> {
        val page = params.key ?: 1
        // Pages start at one, so page 3 starts at offset 20.
        val offset = (page - 1) * 10
        val limit = 10
        val result = viewModel.repository.getCertificateTemplates(
            mapOf(
                "limit" to "10",
                "offset" to offset.toString()
            )
        )
        return if (result.isSuccess) {
            viewModel.hideProgressBar()
            val templates = result.getOrNull()?.data
            val size = templates?.size ?: 0
            // A short page ends paging: 7 items give no next key, while exactly 10 request one
            // more page.
            val nextKey = if (limit > size) null else page + 1
            val mapped = templates?.map { it.toUiModel() } ?: emptyList()
            onTemplatesReceived(mapped)
            LoadResult.Page(
                data = mapped,
                prevKey = null,
                nextKey = nextKey
            )
        } else if (result.isFailure) {
            viewModel.hideProgressBar()
            LoadResult.Error(checkNotNull(result.exceptionOrNull()))
        } else {
            LoadResult.Error(IllegalStateException())
        }
    }
}
