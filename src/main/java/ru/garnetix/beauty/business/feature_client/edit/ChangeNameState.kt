/*
 * Returns a copy of the client state with only the name replaced.
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal fun ClientState.changeNameState(
	name: String
): ClientState = copy(name = name)
