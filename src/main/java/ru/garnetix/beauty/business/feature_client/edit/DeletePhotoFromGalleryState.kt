/*
 * Rebuilds the client state, applying removeFirst to the gallery for the first image whose id
 * matches the stored id.
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.common.base.removeFirst
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal class DeletePhotoFromGalleryState(
	private val id: Long,
) {

	suspend operator fun invoke(state: ClientState): ClientState {
		val gallery = state.gallery ?: return state

		// No gallery or no matching image returns the state unchanged.
		val item = gallery.find { it.id == id } ?: return state

		return state.copy(
			gallery = state.gallery?.removeFirst(item)
		) ?: return state
	}
}
