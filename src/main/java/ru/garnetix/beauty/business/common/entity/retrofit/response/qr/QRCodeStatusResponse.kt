/*
 * Models a QR status reply: an ApiError plus QRCodeStatusData, whose nested Status object carries
 * id, name and value strings.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response.qr

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class QRCodeStatusResponse(
    error: ApiError,
    data: QRCodeStatusData,
) : BaseObjectResponse<QRCodeStatusResponse.QRCodeStatusData>(error, data) {
    /**
     * The status key holds a JSON object rather than a plain string, and it is parsed into Status
     * below.
     */
    data class QRCodeStatusData(
        @SerializedName("status") val status: Status,
    )

    data class Status(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("value") val value: String,
    )
}
