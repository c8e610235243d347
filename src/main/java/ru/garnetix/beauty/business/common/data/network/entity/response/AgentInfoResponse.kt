/*
 * Typed response whose nested Data payload carries an optional balance and promo, both kept as raw
 * strings, and an optional Currency.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Currency

class AgentInfoResponse(error: ApiError, data: Data) : BaseObjectResponse<AgentInfoResponse.Data>(error, data) {

    /**
     * This nested Data is a plain class that extends neither the network Data type nor Parcelable,
     * unlike sibling payloads. Every field is nullable and defaults to null.
     */
    class Data(
        @SerializedName("balance")
        var balance: String? = null,

        @SerializedName("promo")
        var promo: String? = null,

        @SerializedName("currency")
        var currency: Currency? = null
    )
}
