/*
 * Models the server reply to an online certificate sale, carrying an ApiError and an
 * OnlineSaleData.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.certificate

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class CertificateOnlineSaleResponse(error: ApiError, data: OnlineSaleData) :
    BaseObjectResponse<CertificateOnlineSaleResponse.OnlineSaleData>(error, data) {

    /**
     * success has no SerializedName, so Gson reads it from a JSON key named exactly success.
     */
    data class OnlineSaleData(
        val success: Boolean?,
    )
}
