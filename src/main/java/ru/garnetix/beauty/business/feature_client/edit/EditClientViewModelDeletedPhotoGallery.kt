/*
 * Returns a reducer that drops gallery items whose id equals the given id, using the removeIf
 * helper; a null gallery stays null.
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.common.base.removeIf
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal fun deletedPhotoGallery(id: Long): suspend (ClientState) -> ClientState = { state ->
    state.copy(
        gallery = state.gallery?.removeIf { item -> item.id == id }
    )
}
