/*
 * Maps an ImageAdapter to a PhotoUi, turning a null big image into an empty link.
 */
package ru.garnetix.beauty.business.feature_photo_preview.models

import ru.garnetix.beauty.business.common.entity.image.ImageAdapter

fun ImageAdapter.toPhotoUi() = PhotoUi(
    id = iconId, link = big ?: ""
)
