/*
 * Sends a resource-services edit request through the view model's repository.
 */
package ru.garnetix.beauty.business.module.navigation.more.resources.list

import ru.garnetix.beauty.business.common.data.network.entity.request.EditResourceServicesRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse

/**
 * Adds no handling of its own, so the caller gets the repository's Result as it is.
 */
internal suspend fun ResourcesViewModel.editResourceServices(
    request: EditResourceServicesRequest
): Result<SuccessResponse> = repository.apiEditResourceServices(request)
