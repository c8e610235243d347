/*
 * Deletes one service: buildUrl puts the id into a query string under the legacy base address, and
 * the repository's result is returned as is.
 */
package ru.garnetix.beauty.business.common._domain._service

import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse

class DeleteServiceUseCase(
    private val repository: Repository
) {

    suspend operator fun invoke(serviceId: Int): Result<ErrorResponse> {
        val url = buildUrl(serviceId)

        return repository.doDeleteServiceApiCall(url)
    }

    private fun buildUrl(serviceId: Int): String {
        // The path is appended to Api.legacy with no separator added.
        return "${Api.legacy}office/services/delete/?id=$serviceId"
    }
}
