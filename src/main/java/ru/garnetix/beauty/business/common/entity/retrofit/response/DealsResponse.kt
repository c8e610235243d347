/*
 * Response for a list of deals. Gson fills Data from the "list", "more" and "total" keys.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Deal
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class DealsResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<DealsResponse.Data>(error, data) {

    class Data(
        @SerializedName("list")
        val deals: ArrayList<Deal>,

        @SerializedName("more")
        val more: Boolean,

        @SerializedName("total")
        val total: Int
    )
}
