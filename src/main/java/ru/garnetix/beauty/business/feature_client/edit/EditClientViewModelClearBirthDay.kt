/*
 * Returns a reducer that sets birthDayString to null, clearing the birthday text.
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal fun clearBirthDayState(): suspend (ClientState) -> ClientState = {
    it.copy(
        birthDayString = null
    )
}
