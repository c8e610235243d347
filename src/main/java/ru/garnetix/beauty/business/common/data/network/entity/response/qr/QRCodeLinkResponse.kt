/*
 * Models the reply to a QR code link request, whose only payload field is a nullable payment URL
 * read from the payment_url key.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.qr

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class QRCodeLinkResponse(
    error: ApiError,
    data: QRCodeLinkData
) : BaseObjectResponse<QRCodeLinkResponse.QRCodeLinkData>(error, data) {

    data class QRCodeLinkData(
        @SerializedName("payment_url")
        val paymentUrl: String?
    )
}
