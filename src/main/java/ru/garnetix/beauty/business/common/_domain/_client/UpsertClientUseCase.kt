/*
 * Creates or updates a client depending on the ClientUpsert command. invoke first converts the
 * client from either case into a network item, then calls apiAddClient or apiEditClient, passing
 * the id only for Edit.
 */
package ru.garnetix.beauty.business.common._domain._client

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientInfoResponse
import ru.garnetix.beauty.business.core_network.client.AddEditClientRequest

class UpsertClientUseCase(
    private val repository: Repository
) {
    suspend operator fun invoke(cmd: ClientUpsert): Result<ClientInfoResponse> {
        val client = when (cmd) {
            is ClientUpsert.Add -> cmd.client
            is ClientUpsert.Edit -> cmd.client
        }.run { toAddEditClientItem() }
        return when (cmd) {
            is ClientUpsert.Add -> repository.apiAddClient(AddEditClientRequest(client))
            is ClientUpsert.Edit -> repository.apiEditClient(AddEditClientRequest(client), cmd.id)
        }
    }
}
