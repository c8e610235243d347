/*
 * Asks the repository to delete the client whose id is in the current state and returns its
 * Result; the !! throws if state holds null.
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.common.data.Repository

internal suspend fun EditClientViewModel.deleteClientRequest(): Result<Any> {
    val clientId = state.value!!.id
    return Repository.getInstance().apiDeleteClient(clientId)
}
