/*
 * Wraps a reply carrying one extension and its packets, passing the API error and this payload to
 * BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Extension
import ru.garnetix.beauty.business.common.entity.Packet

/**
 * In Data, packets defaults to an empty list when a Kotlin caller omits it.
 */
class DealsPacketsResponse(error: ApiError, data: Data) : BaseObjectResponse<DealsPacketsResponse.Data>(error, data) {

    /**
     * Data.
     */
    class Data(
        @SerializedName("extension") val extension: Extension,
        @SerializedName("packets") val packets: ArrayList<Packet> = arrayListOf()
    )
}
