/*
 * Wraps a single Message as the data of an object response, alongside its ApiError.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class MessageResponse(error: ApiError, data: Message) : BaseObjectResponse<Message>(error, data)
