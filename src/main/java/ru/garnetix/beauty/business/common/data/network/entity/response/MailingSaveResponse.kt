/*
 * Pairs an ApiError with a MailingData payload and passes both straight to BaseObjectResponse,
 * with no members of its own.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.massmailing.MailingData

class MailingSaveResponse (
    error: ApiError,
    data: MailingData
): BaseObjectResponse<MailingData>(error, data) {
}
