/*
 * Pairs a service response with its workers response in one mutable holder, so both travel
 * together.
 */
package ru.garnetix.beauty.business.common.entity

import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkersResponse

class ServiceDTO(
        var serviceResponse: ServiceResponse,
        var workersResponse: WorkersResponse
)
