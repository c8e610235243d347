/*
 * Sends an edit request for a resource's services through the repository and returns its Result.
 */
package ru.garnetix.beauty.business.feature_services.resources.list

import ru.garnetix.beauty.business.common.data.network.entity.request.EditResourceServicesRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse

internal suspend fun ResourcesViewModel.saveResourceServices(addResourceServicesRequest: EditResourceServicesRequest): Result<SuccessResponse> {
    // Nothing is unwrapped here, so callers must check the Result for failure.
    return repository.apiEditResourceServices(addResourceServicesRequest)
}
