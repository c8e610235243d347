/*
 * Copies the publication and lifecycle status from a deal response into the deal being edited,
 * leaving all other deal and state fields as they were.
 */
package ru.garnetix.beauty.business.feature_deals.edit

import ru.garnetix.beauty.business.common.data.network.entity.response.DealResponse
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditState
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealLifecycleStatus
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPublishStatus

internal class StartClickUpdate(
  private val result: DealResponse
): suspend (DealEditState) -> DealEditState {
  override suspend fun invoke(state: DealEditState): DealEditState {
    // A null response status reaches DealLifecycleStatus.from as an empty string, while the public
    // flag is passed to DealPublishStatus.from as it is.
    return state.copy(
      deal = state.deal.copy(
        publicationStatus = DealPublishStatus.from(result.data.`public`),
        lifecycleStatus = DealLifecycleStatus.from(result.data.status ?: "")
      )
    )
  }
}
