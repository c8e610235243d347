/*
 * Maps network and local entities into the types that the consents screen and the gallery use.
 */
package ru.garnetix.beauty.business.feature_client.consents.mvi

import ru.garnetix.beauty.business.common.compose.gallery.models.PhotoUi
import ru.garnetix.beauty.business.common.data.network.entity.response.ConsentsResponse
import ru.garnetix.beauty.business.common.entity.Consent
import ru.garnetix.beauty.business.common.entity.LocalFile

/**
 * The response encodes flags as integers. Only the value 1 becomes true, so 0, 2 or any other
 * number yields false.
 */
fun ConsentsResponse.ConsentsData.toState() = Consent(
    code = code,
    title = title,
    isActive = isActive == 1,
    isOnline = isOnline == 1,
    updateUsername = updateUsername,
    updateAt = updateAt,
    createUsername = createUsername,
    createdAt = createdAt,
    files = files
)

fun LocalFile.toPhotoUi() = PhotoUi(
    id = this.id ?: 0,
    link = this.url ?: ""
)
