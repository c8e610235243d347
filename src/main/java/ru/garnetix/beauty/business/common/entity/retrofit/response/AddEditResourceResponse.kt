/*
 * Types a response whose object payload is AddEditResourceData, forwarding the error and the data
 * to BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class AddEditResourceResponse(error: ApiError, data: AddEditResourceData) :
    BaseObjectResponse<AddEditResourceData>(error, data)
