/*
 * Loads redeemed (written-off) certificates page by page for the Paging library. Each load
 * requests twenty rows for the stored period through the view model's repository and maps them to
 * UI rows. Creating the source shows the view model's progress bar, and a successful or failed
 * load hides it again.
 */
package ru.garnetix.beauty.business.feature_certificates.redeemed.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.WrittenOffsRequest
import ru.garnetix.beauty.business.feature_certificates.redeemed.mvi.RedeemedCertificateUi
import ru.garnetix.beauty.business.feature_certificates.redeemed.mvi.toUiModel
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.FilterPeriod

class RedeemedCertificatesPagerSource(
    val filterPeriod: FilterPeriod,
    val viewModel: BaseViewModel<*>
) : PagingSource<Int, RedeemedCertificateUi>() {

    init {
        viewModel.showProgressBar()
    }

    /**
     * Picks a key near the anchor: the closest page's prevKey plus one, else its nextKey minus
     * one. For example, a page with prevKey 2 gives 3. With no anchor it returns null, so load
     * starts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, RedeemedCertificateUi>): Int? {
        return state.anchorPosition?.let {
            state.closestPageToPosition(it)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(it)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RedeemedCertificateUi> {
        val nextPage = params.key ?: 1
        // Keys are 1-based page numbers, so page 3 requests rows starting at offset 40.
        val from = (nextPage - 1) * 20
        val count = 20
        val mStart = filterPeriod.startMillis
        val mEnd = filterPeriod.endMillis
        val result =
            viewModel.repository.getWriteOffCertificates(WrittenOffsRequest(from, 20, mStart, mEnd))

        return when {
            result.isSuccess -> {
                viewModel.hideProgressBar()
                // A page shorter than the requested load size is the last one
                val size = result.getOrNull()?.data?.certificatesList?.size ?: 0
                // A full page of exactly 20 rows still gets a next key, so one further load may
                // return an empty last page.
                val nextKey = if (count > size) null else nextPage + 1

                // Rows whose mapping returns null become default RedeemedCertificateUi values
                // instead of being dropped.
                LoadResult.Page(
                    data = result.getOrNull()?.data?.certificatesList?.map { dcRedeemedCertificate ->
                        dcRedeemedCertificate.toUiModel() ?: RedeemedCertificateUi()
                    } ?: emptyList(),
                    prevKey = if (nextPage > 1) nextPage - 1 else null,
                    nextKey = nextKey
                )
            }
            result.isFailure -> {
                viewModel.hideProgressBar()
                LoadResult.Error(result.exceptionOrNull()!!)
            }
            else -> LoadResult.Error(IllegalStateException())
        }
    }
}
