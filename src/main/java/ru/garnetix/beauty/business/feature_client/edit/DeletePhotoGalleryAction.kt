/*
 * Updates the edit view model's state through DeletePhotoFromGalleryState for the stored id.
 */
package ru.garnetix.beauty.business.feature_client.edit

internal class DeletePhotoGalleryAction(
  private val viewModel: EditClientViewModel,
  private val id: Long,
) {

  suspend fun run() {
    viewModel.updateState { DeletePhotoFromGalleryState(id)(it) }
  }
}
