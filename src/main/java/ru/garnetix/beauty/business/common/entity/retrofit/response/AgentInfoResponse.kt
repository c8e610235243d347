/*
 * Types a response whose payload holds a balance, a promo and a currency. Every field is nullable
 * with a null default, so a key missing from the JSON leaves that field null.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Currency
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class AgentInfoResponse(error: ApiError, data: Data) : BaseObjectResponse<AgentInfoResponse.Data>(error, data) {
    class Data(
        @SerializedName("balance")
        var balance: String? = null,
        @SerializedName("promo")
        var promo: String? = null,
        @SerializedName("currency")
        var currency: Currency? = null
    )
}
