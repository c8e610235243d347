/*
 * Builds a new state where the given server files, turned into images with their id converted to
 * Long, are inserted at position 0 of the gallery.
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.common.base.insertAll
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal fun ClientState.addPhotoGalleryState(
	images: List<ServerFile>
): ClientState {

	// If the gallery is null it stays null, so no images are added.
	return copy(
		gallery = gallery?.insertAll(
			position = 0,
			items = images.map { Image(id = it.id.toLong(), link = it.link) },
		)
	)
}
