/*
 * Fetches one page of resources by passing the request straight to the repository.
 */
package ru.garnetix.beauty.business.feature_services.resources.list

import ru.garnetix.beauty.business.common.data.network.entity.request.ResourcesRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceResourcesResponse

/** Request resources page from backend. */
internal suspend fun ResourcesViewModel.loadMoreRequest(
    request: ResourcesRequest
): Result<ServiceResourcesResponse> {
    // No retry or mapping happens here; the caller gets the repository's Result as it is.
    return repository.apiServiceResources(request)
}
