/*
 * Returns a reducer that blanks the avatar image and its preview together in one copy.
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal fun deleteAvatarState(): suspend (ClientState) -> ClientState = {
    it.copy(
        imageAvatar = "", imageAvatarPreview = ""
    )
}
