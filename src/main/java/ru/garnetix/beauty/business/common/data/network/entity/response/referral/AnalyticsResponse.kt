/*
 * Types the referral analytics reply: the shared BaseObjectResponse envelope pairs an ApiError
 * with a Data payload whose fields Gson maps from the JSON keys named in SerializedName.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.referral

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class AnalyticsResponse(error: ApiError, data: Data) : BaseObjectResponse<AnalyticsResponse.Data>(error, data) {

    /**
     * Parcelize makes the counts and value Parcelable, so they can be passed in a Bundle.
     */
    @Parcelize
    data class Data(
        @SerializedName("invited")
        val invited: Int = 0,
        @SerializedName("recommenders")
        val recommenders: Int = 0,
        @SerializedName("value")
        val value: Float = 0f,
    ) : Parcelable
}
