/*
 * Types an API reply whose payload is a MailingData object, passing the error and the data
 * unchanged to the object-response base.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.massmailing.MailingData

class MailingInfoResponse(
    error: ApiError,
    data: MailingData
) : BaseObjectResponse<MailingData>(error, data)
