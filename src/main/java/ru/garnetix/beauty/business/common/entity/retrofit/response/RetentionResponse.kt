/*
 * Gson maps the retention payload: the JSON keys all, list, more and links bind to differently
 * named Kotlin properties, and the payload travels with an ApiError through BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class RetentionResponse(error: ApiError, data: Retention) :
    BaseObjectResponse<RetentionResponse.Retention>(error, data) {

    class Retention(
        @SerializedName("all")
        val overall: OverallStat,

        @SerializedName("list")
        val workers: ArrayList<WorkerStat>,

        @SerializedName("more")
        val more: Boolean,

        @SerializedName("links")
        val links: Links?,
    )
}
