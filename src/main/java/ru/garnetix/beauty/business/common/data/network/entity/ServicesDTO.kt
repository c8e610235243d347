/*
 * Pairs a services response with a category response so that both travel together as one value.
 */
package ru.garnetix.beauty.business.common.data.network.entity

import ru.garnetix.beauty.business.common.data.network.entity.response.CategoryResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServicesResponse

class ServicesDTO(
    val servicesResponse: ServicesResponse,
    val categoryResponse: CategoryResponse,
)
