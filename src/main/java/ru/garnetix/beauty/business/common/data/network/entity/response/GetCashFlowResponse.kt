/*
 * Pairs an ApiError with an optional list of cash boxes, read from the JSON key cashboxes, through
 * BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class GetCashFlowResponse(error: ApiError, data: CashFlowData) :
    BaseObjectResponse<GetCashFlowResponse.CashFlowData>(error, data) {

    data class CashFlowData(
        @SerializedName("cashboxes") val cashBoxes: List<CashBox>?
    )

    /**
     * Parcelize generates the Parcel code. With no SerializedName here, Gson matches JSON keys to
     * the property names as written.
     */
    @Parcelize
    data class CashBox(
        val id: String,
        val name: String?,
        val type: Int?,
        val balance: String?
    ) : Parcelable
}
