/*
 * Wraps an API error together with the details of one certificate. The snake_case JSON keys, such
 * as max_use and amount_left, map onto camelCase properties.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class CertificateInfoResponse(error: ApiError, data: CertificateDataNM) :
    BaseObjectResponse<CertificateInfoResponse.CertificateDataNM>(error, data) {

    data class CertificateDataNM(
        @SerializedName("id") val id: Int,
        @SerializedName("max_use") val maxUse: Float,
        @SerializedName("amount_left") val amountLeft: Float,
        @SerializedName("amount") val amount: Float,
        @SerializedName("active_to") val activeTo: String,
        @SerializedName("number") val number: Int,
        @SerializedName("name") val name: String
    )
}
