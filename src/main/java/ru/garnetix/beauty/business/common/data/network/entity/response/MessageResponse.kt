/*
 * Pairs an ApiError with a single Message payload and passes both to BaseObjectResponse without
 * adding members.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Message

class MessageResponse (
    error: ApiError,
    data: Message
): BaseObjectResponse<Message>(error, data) {
}
