/*
 * Array response that binds the shared base response to a list of MailingTypeItem values and an
 * ApiError, with no fields of its own.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.massmailing.MailingTypeItem
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

class MailingTypeInfoResponse(error: ApiError, data: List<MailingTypeItem>) : BaseArrayResponse<MailingTypeItem>(error, data)
