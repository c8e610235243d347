/*
 * Carries a MailingData object as the data of a BaseObjectResponse, with the ApiError passed to
 * the same base constructor.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.massmailing.MailingData
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class MailingInfoResponse(error: ApiError, data: MailingData) :
        BaseObjectResponse<MailingData>(error, data)
