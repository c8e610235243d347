/*
 * Returns a copy of the client state with the avatar URL and avatar id replaced together.
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal fun ClientState.changeAvatarState(
	iconUrl: String,
	iconId: String,
) : ClientState {

	return copy(
		iconUrl = iconUrl,
		iconId = iconId,
	)
}
