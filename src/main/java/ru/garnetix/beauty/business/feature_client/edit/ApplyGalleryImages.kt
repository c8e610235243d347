package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.common.data.network.entity.response.ImagesResponse

/** Что делает: обновляет состояние по полученному ответу. */
@Suppress("unused")
internal suspend fun EditClientViewModel.applyGalleryImages(response: ImagesResponse) {
    // The whole response is turned into one state change and applied in a single update.
    updateState(galleryStateUpdate(response))
}
