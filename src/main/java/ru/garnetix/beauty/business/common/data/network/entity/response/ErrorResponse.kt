/*
 * Wraps an error reply from the API in BaseObjectResponse, with the empty nested Data class as its
 * payload.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

/**
 * Ответ api с ошибкой
 */

class ErrorResponse(error: ApiError, data: Data)
    : BaseObjectResponse<Any>(error, data) {

    class Data
}
