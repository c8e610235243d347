/*
 * Response for a custom period: Gson fills Data from the "days", "price", "extension" and
 * "currency" keys, and perDay derives a daily price from them.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class CustomPeriodResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<CustomPeriodResponse.Data>(error, data) {

    class Data(
        @SerializedName("days")
        val days: Int,

        @SerializedName("price")
        val price: Float,

        @SerializedName("extension")
        val extensionId: Int,

        @SerializedName("currency")
        val currency: String
    ) {

        /**
         * Float division recomputed on each read, so 300 over 30 days gives 10.0, and 0 days
         * yields Infinity or NaN rather than an exception.
         */
        val perDay: Float
            get() = price / days
    }
}
