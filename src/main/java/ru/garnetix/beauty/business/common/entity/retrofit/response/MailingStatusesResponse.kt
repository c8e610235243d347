/*
 * Carries a list of MailingStatus items as the data of a BaseArrayResponse, with the ApiError
 * passed to the same base constructor.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.massmailing.MailingStatus
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

class MailingStatusesResponse(
    error: ApiError,
    data: List<MailingStatus>
) : BaseArrayResponse<MailingStatus>(error, data)
