/*
 * Sets the client's birthday, storing null when the date is null or blank, such as "  ".
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal fun ClientState.changeBirthdayState(
	date: String?,
) : ClientState {

	return copy(birthday = date?.takeUnless { it.isBlank() })
}
