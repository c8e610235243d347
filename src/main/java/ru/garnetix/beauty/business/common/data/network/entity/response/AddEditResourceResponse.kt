/*
 * Typed response that passes an ApiError and an AddEditResourceData payload, holding an id and
 * message, to BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class AddEditResourceResponse(error: ApiError, data: AddEditResourceData) :
    BaseObjectResponse<AddEditResourceData>(error, data)
