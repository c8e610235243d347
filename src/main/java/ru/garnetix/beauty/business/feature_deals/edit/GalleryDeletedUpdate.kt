/*
 * Returns a copy of the edit state whose deal gallery no longer holds the given image.
 */
package ru.garnetix.beauty.business.feature_deals.edit

import ru.garnetix.beauty.business.common.base.removeIf
import ru.garnetix.beauty.business.common.compose.ImageUi
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditState

internal class GalleryDeletedUpdate(val image: ImageUi): suspend (DealEditState) -> DealEditState {
  override suspend fun invoke(state: DealEditState): DealEditState {
    return state.copy(
      deal = state.deal.copy(
        gallery = state.deal.gallery.filterNot {
          // Matching is by id only, so every entry with that id is removed, and an id not in the
          // gallery changes nothing.
          it.id == image.id
        }
      )
    )
  }
}
