/*
 * Returns a reducer that parses the text into discount; toInt throws NumberFormatException on
 * non-integer input.
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal fun changePercent(percent: String): suspend (ClientState) -> ClientState = {
    it.copy(
        discount = percent.toInt()
    )
}
