/*
 * Makes the first loaded server file the deal icon, keeping every other field of the state.
 */
package ru.garnetix.beauty.business.feature_deals.edit

import java.util.ArrayList

import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditState

internal class IconSelectedUpdate(val images: ArrayList<ServerFile>): suspend (DealEditState) -> DealEditState {
  override suspend fun invoke(state: DealEditState): DealEditState {
    // The list needs at least one file, since index 0 is read directly, and a missing big URL
    // becomes an empty string.
    return state.copy(
      deal = state.deal.copy(
        icon = images[0].toImage().big ?: "",
        iconId = images[0].toImage().id,
      )
    )
  }
}
