/*
 * Wraps one ReferralOffer, the domain entity itself, as the payload of the shared
 * BaseObjectResponse envelope beside its ApiError.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.referral

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.referral.ReferralOffer

class ReferralOfferResponse(error: ApiError, data: ReferralOffer) : BaseObjectResponse<ReferralOffer>(error, data) {

}
