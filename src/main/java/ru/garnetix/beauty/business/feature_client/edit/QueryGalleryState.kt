/*
 * Replaces the state's gallery with a new ArrayList copied from the response data, dropping any
 * earlier gallery images.
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.common.data.network.entity.response.ImagesResponse
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal class QueryGalleryState(
		private val response: ImagesResponse,
) {

	suspend operator fun invoke(state: ClientState): ClientState {
		return state.copy(
				gallery = ArrayList(response.data)
		)
	}

}
