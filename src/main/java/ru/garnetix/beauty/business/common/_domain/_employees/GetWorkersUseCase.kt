/*
 * Fetches the workers for one service by passing its id as the string value of the "service"
 * parameter to the repository, returning that result.
 */
package ru.garnetix.beauty.business.common._domain._employees

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkersResponse

class GetWorkersUseCase(private val repository: Repository) {
    suspend operator fun invoke(serviceId: Int): Result<WorkersResponse> = run {
        repository.getWorkersApiCall(
            mapOf("service" to serviceId.toString())
        )
    }
}
