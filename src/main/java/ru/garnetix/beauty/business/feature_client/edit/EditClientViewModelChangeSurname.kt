/*
 * Returns a reducer that replaces the surname and keeps every other field as it was.
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal fun changeSurname(surname: String): suspend (ClientState) -> ClientState = {
    it.copy(
        surname = surname
    )
}
