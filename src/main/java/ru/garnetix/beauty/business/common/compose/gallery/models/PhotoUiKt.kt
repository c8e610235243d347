/*
 * Converts an ImageAdapter to a PhotoUi: iconId becomes the id, and big becomes the link, or an
 * empty string when big is null.
 */
package ru.garnetix.beauty.business.common.compose.gallery.models

import ru.garnetix.beauty.business.common.entity.image.ImageAdapter

fun ImageAdapter.toPhotoUi() = PhotoUi(this.iconId, this.big ?: "")
