/*
 * Copies the publication flag and lifecycle status from a server DealResponse into the deal held
 * in DealEditViewModel state, leaving the deal's other fields unchanged.
 */
package ru.garnetix.beauty.business.feature_deals.edit

import ru.garnetix.beauty.business.common.data.network.entity.response.DealResponse
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealLifecycleStatus
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPublishStatus

internal suspend fun DealEditViewModel.applyDealResponse(result: DealResponse) {
    updateState { state ->
        val deal = state.deal
        // A missing status is passed as an empty string, so DealLifecycleStatus.from always
        // receives a non-null value.
        val lifecycleStatus = DealLifecycleStatus.from(result.data.status ?: "")
        state.copy(
            deal = deal.copy(
                publicationStatus = DealPublishStatus.from(result.data.public),
                lifecycleStatus = lifecycleStatus,
            ),
        )
    }
}
