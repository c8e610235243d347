/*
 * Describes a page of services: an optional Service list, a total count, a flag for more pages,
 * and an optional "share" block. In that block, excludedWorkers maps Int keys to lists of Int.
 * Gson fills all of these by their serialized keys.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Service

class ServicesResponse(error: ApiError, data: ServicesResponse.Data) :
    BaseObjectResponse<ServicesResponse.Data>(error, data) {
    data class Data(
        @SerializedName("list") var services: ArrayList<Service>? = null,
        @SerializedName("total") val total: Int = 0,
        @SerializedName("more") val isMore: Boolean = false,
        @SerializedName("share") val deal: Deal? = null,
    )

    data class Deal(
        @SerializedName("excluded") val excludedWorkers: HashMap<Int, ArrayList<Int>> = HashMap()
    )
}
