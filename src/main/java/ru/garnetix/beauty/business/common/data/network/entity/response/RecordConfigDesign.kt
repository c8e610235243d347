/*
 * Types the shared object-response envelope for an OnlineEntryDesign payload, so the parsed design
 * arrives with the ApiError beside it.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.OnlineEntryDesign

class RecordConfigDesign(
    error: ApiError,
    data: OnlineEntryDesign
) : BaseObjectResponse<OnlineEntryDesign>(error, data)
