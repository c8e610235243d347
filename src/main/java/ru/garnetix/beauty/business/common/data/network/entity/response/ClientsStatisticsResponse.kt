/*
 * Models a client-statistics reply: the base response gets the API error and a Statistics object
 * whose integer counts Gson fills from the JSON keys named in each annotation.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.client.ClientStatistic

class ClientsStatisticsResponse(error: ApiError, data: Statistics) : BaseObjectResponse<ClientsStatisticsResponse.Statistics>(error, data) {

    /**
     * Parcelize generates the Parcelable code from the constructor properties. The JSON keys
     * blacklist and novisit land in blackCount and noVisit.
     */
    @Parcelize
    data class Statistics(
        @SerializedName("novisit")
        var noVisit: Int,
        @SerializedName("blacklist")
        var blackCount: Int,
        @SerializedName("new")
        var new: Int,
        @SerializedName("regular")
        var regular: Int,
        @SerializedName("sleeping")
        var sleeping: Int,
        @SerializedName("missing")
        var missing: Int,
        @SerializedName("deleted")
        var deleted: Int,
        @SerializedName("fee")
        var fee: Int

    ): Parcelable {

        /**
         * Passes this whole object to the ClientStatistic constructor and builds a new instance on
         * every call.
         */
        fun getStatistic() = ClientStatistic(this)

    }

}
