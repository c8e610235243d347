/*
 * Returns a reducer that sets the client's source to the given Source and leaves its other fields
 * untouched.
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.common.entity.Source
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal fun changeSource(source: Source): suspend (ClientState) -> ClientState = {
    it.copy(
        source = source
    )
}
