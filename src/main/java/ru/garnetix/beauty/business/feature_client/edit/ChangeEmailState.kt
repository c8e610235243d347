/*
 * Returns a copy of the client state with only the email replaced.
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal fun ClientState.changeEmailState(
	email: String
): ClientState = copy(email = email)
