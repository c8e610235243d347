/*
 * Coroutine action that passes the loaded server files to the view model, wrapped in a
 * GalleryAddedImagesUpdate state transformation.
 */
package ru.garnetix.beauty.business.feature_deals.edit

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope

import ru.garnetix.beauty.business.common.entity.ServerFile

internal class GalleryAddedFilesLoaded(
  private val model: DealEditViewModel,
  val images: ArrayList<ServerFile>
): suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    model.updateState(GalleryAddedImagesUpdate(images))
  }
}
