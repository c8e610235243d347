/*
 * Returns a copy of the client state with only the notes replaced.
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal fun ClientState.changeNotesState(
	notes: String
): ClientState = copy(notes = notes)
