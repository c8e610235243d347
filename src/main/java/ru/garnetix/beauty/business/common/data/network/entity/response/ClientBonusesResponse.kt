/*
 * Wraps an API error together with a client's bonus figures: the remaining sum, a payment limit
 * and a percent limit, each defaulting to zero.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class ClientBonusesResponse(error: ApiError, data: ClientBonusesData) :
    BaseObjectResponse<ClientBonusesResponse.ClientBonusesData>(error, data) {

    data class ClientBonusesData(
        @SerializedName("sum_left")
        val bonusLeft: Float = 0f,

        @SerializedName("pay_limit")
        val bonusPayLimit: Float = 0f,

        @SerializedName("bonus_limit")
        val percentLimit: Int = 0
    )
}
