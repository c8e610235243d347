/*
 * Types a feedback reply as BaseObjectResponse holding a Feedback entity together with its
 * ApiError.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Feedback

class FeedbackResponse(error: ApiError, data: Feedback)
    : BaseObjectResponse<Feedback>(error, data)
