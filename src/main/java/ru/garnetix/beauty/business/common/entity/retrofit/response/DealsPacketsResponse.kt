/*
 * Response carrying one Extension with its packets. Gson reads the "extension" and "packets" keys
 * into Data.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Extension
import ru.garnetix.beauty.business.common.entity.Packet
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class DealsPacketsResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<DealsPacketsResponse.Data>(error, data) {

    class Data(
        @SerializedName("extension")
        val extension: Extension,

        @SerializedName("packets")
        val packets: ArrayList<Packet> = ArrayList()

    )
}
