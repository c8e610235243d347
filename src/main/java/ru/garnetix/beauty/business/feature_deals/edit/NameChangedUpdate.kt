/*
 * Returns a copy of the edit state with the deal name replaced by the given text and every other
 * field kept.
 */
package ru.garnetix.beauty.business.feature_deals.edit

import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditState

internal class NameChangedUpdate(val name: String): suspend (DealEditState) -> DealEditState {
  override suspend fun invoke(state: DealEditState): DealEditState {
    return state.copy(
      deal = state.deal.copy(
        name = name
      )
    )
  }
}
