/*
 * Wraps a list of referral offers in the shared BaseObjectResponse envelope with its ApiError.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.referral

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.referral.ReferralOffer

class ReferralOffersResponse(error: ApiError, data: Data) : BaseObjectResponse<ReferralOffersResponse.Data>(error, data) {

    /**
     * Unlike the other Data payloads, it is not Parcelable, and the list read from the JSON key
     * list has no default value.
     */
    class Data(
        @SerializedName("list")
        val list: List<ReferralOffer>
    )
}
