/*
 * Command for UpsertClientUseCase: Add creates a client, Edit updates the client with the given
 * id.
 */
package ru.garnetix.beauty.business.common._domain._client

import ru.garnetix.beauty.business.common.entity.Client

sealed class ClientUpsert {
    data class Add(val client: Client) : ClientUpsert()
    data class Edit(val id: Int, val client: Client) : ClientUpsert()
}
