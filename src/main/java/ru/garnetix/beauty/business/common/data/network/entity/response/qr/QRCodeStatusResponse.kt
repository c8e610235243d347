/*
 * Models the QR code status reply: QRCodeStatusData holds an optional Status that defaults to
 * null, and it goes with the error to BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.qr

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class QRCodeStatusResponse(
    error: ApiError,
    data: QRCodeStatusData
) : BaseObjectResponse<QRCodeStatusResponse.QRCodeStatusData>(error, data) {

    data class QRCodeStatusData(
        @SerializedName("status")
        val status: Status? = null
    )

    /**
     * Unlike the nullable wrapper, each Status field is declared as a non-null String.
     */
    data class Status(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("value")
        val value: String
    )
}
