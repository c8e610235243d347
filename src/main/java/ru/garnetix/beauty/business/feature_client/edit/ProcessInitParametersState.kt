package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState
import ru.garnetix.beauty.business.feature_client.view.mvi.toUi

/**
 * Builds the screen state from the given client, ignoring the current state.
 */
internal class ProcessInitParametersState(private val client: Client) {

    suspend operator fun invoke(state: ClientState): ClientState {
        // The incoming state is discarded, and isInit is set so the screen counts as filled from
        // the client.
        return client.toUi().copy(
            isInit = true,
        )
    }
}
