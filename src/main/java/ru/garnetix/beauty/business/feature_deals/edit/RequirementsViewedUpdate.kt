/*
 * Marks the photo requirements as viewed in a copied state, and applying it again leaves the flag
 * true.
 */
package ru.garnetix.beauty.business.feature_deals.edit

import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditState

internal class RequirementsViewedUpdate(): suspend (DealEditState) -> DealEditState {
  override suspend fun invoke(state: DealEditState): DealEditState {
    return state.copy(
      photoRequirementsViewed = true
    )
  }
}
