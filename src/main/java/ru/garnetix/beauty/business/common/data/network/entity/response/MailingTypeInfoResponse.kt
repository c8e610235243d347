/*
 * Pairs an ApiError with a list of MailingTypeItem entries and hands them as they are to
 * BaseArrayResponse. The class adds no members.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.massmailing.MailingTypeItem

class MailingTypeInfoResponse (
    error: ApiError,
    data: List<MailingTypeItem>
): BaseArrayResponse<MailingTypeItem>(error, data) {
}
