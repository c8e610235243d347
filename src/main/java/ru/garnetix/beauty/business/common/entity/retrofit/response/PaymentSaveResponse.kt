/*
 * Carries the result of saving a payment inside the shared error-plus-data response: a success
 * flag, optional sale and payment ids, a configuration URL and alert text.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class PaymentSaveResponse(
    error: ApiError,
    data: PaymentData
) : BaseObjectResponse<PaymentSaveResponse.PaymentData>(error, data) {

    /**
     * A Parcelable data class, so it fits in a Bundle and compares equal by its properties.
     */
    @Parcelize
    data class PaymentData(
        @SerializedName("success") val success: Boolean,
        @SerializedName("sale_id") val saleId: Long?,
        @SerializedName("payment_id") val paymentId: Long?,
        @SerializedName("configuration_url") val configurationUrl: String?,
        @SerializedName("alert_text") val alertText: String?
    ) : Parcelable
}
