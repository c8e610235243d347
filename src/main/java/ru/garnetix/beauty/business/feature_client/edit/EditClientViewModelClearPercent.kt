/*
 * Returns a reducer that resets the percent field to zero.
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal fun clearPercent(): suspend (ClientState) -> ClientState = {
    it.copy(
        percent = 0
    )
}
