/*
 * Pairs an ApiError with FixTimeSettings data through the shared BaseObjectResponse base class and
 * adds no members of its own.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.fixTime.FixTimeSettings

class FixedTimeSettingsResponse(error: ApiError, data: FixTimeSettings) : BaseObjectResponse<FixTimeSettings>(error, data)
