/*
 * Stores the client id from the server response in the edit screen's state.
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.common.data.network.entity.response.ClientInfoResponse

internal suspend fun EditClientViewModel.addClientUpdate(response: ClientInfoResponse) {
	updateState { it.copy(id = response.data.id) }
}
