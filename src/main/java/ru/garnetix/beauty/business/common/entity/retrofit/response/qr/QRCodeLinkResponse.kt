/*
 * Wraps a payment link reply: BaseObjectResponse pairs an ApiError with a QRCodeLinkData payload.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response.qr

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class QRCodeLinkResponse(
    error: ApiError,
    data: QRCodeLinkData,
) : BaseObjectResponse<QRCodeLinkResponse.QRCodeLinkData>(error, data) {
    /**
     * Gson reads paymentUrl from the payment_url key, and its type is nullable, so callers must
     * handle a null link.
     */
    data class QRCodeLinkData(
        @SerializedName("payment_url") val paymentUrl: String?,
    )
}
