/*
 * Types the reply to a promocode check, carrying an ApiError and a Data payload through the shared
 * BaseObjectResponse envelope.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.referral

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class CheckPromocodeResponse(error: ApiError, data: Data) : BaseObjectResponse<CheckPromocodeResponse.Data>(error, data) {

    /**
     * Discount defaults to zero, while the title and the string-to-string services map default to
     * null, so readers must null-check both; Parcelize lets the payload travel in a Bundle.
     */
    @Parcelize
    data class Data(
        @SerializedName("discount")
        val discount: Int = 0,
        @SerializedName("actionTitle")
        val actionTitle: String? = null,
        @SerializedName("services")
        val services: HashMap<String, String>? = null,
    ) : Parcelable
}
