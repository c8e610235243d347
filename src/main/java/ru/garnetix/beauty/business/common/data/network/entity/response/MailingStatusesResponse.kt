/*
 * Pairs an ApiError with a list of MailingStatus items and passes both to BaseArrayResponse,
 * adding nothing else.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.massmailing.MailingStatus

class MailingStatusesResponse (
    error: ApiError,
    data: List<MailingStatus>
): BaseArrayResponse<MailingStatus>(error, data) {
}
