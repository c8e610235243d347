/*
 * Maps the JSON key "ending" to Premium.endDate, a nullable string kept exactly as received with
 * no date parsing. BaseObjectResponse pairs it with the ApiError.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class PremiumResponse(
        error: ApiError,
        data: Premium
) : BaseObjectResponse<PremiumResponse.Premium>(error, data) {

    class Premium(
            @SerializedName("ending")
            val endDate: String?
    )

}
