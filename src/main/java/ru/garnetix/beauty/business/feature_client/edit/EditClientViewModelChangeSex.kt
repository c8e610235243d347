/*
 * Returns a reducer that replaces the sex field with the given string.
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal fun changeSex(sex: String): suspend (ClientState) -> ClientState = {
    it.copy(
        sex = sex
    )
}
