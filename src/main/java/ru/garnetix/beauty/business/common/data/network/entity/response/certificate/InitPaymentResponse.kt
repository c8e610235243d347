/*
 * Types a server reply as an ApiError plus a payload holding one integer sale_id.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.certificate

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class InitPaymentResponse(
    error: ApiError,
    data: InitPaymentData
) : BaseObjectResponse<InitPaymentResponse.InitPaymentData>(error, data) {
    /**
     * If sale_id is absent, Gson leaves saleId at 0 rather than failing, since it skips the Kotlin
     * constructor.
     */
    data class InitPaymentData(
        @SerializedName("sale_id")
        val saleId: Int
    )
}
