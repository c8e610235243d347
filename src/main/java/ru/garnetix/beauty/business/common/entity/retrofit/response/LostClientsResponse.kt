/*
 * Returns a page of LostClient entries under "list" plus a flag telling whether more exist, both
 * nullable, inside the Data payload.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.LostClient
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class LostClientsResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<LostClientsResponse.Data>(error, data) {

    /**
     * more has no SerializedName, so Gson matches it to the JSON key named exactly more.
     */
    data class Data(
        @SerializedName("list") val lostClients: List<LostClient>?,
        val more: Boolean?
    )

}
