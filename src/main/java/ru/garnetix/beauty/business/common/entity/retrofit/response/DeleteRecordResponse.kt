/*
 * Typed server reply that pairs an ApiError with data read from the intensity, count and
 * activities keys: a number, a count and a list of WorkerIntensity items.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.WorkerIntensity
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class DeleteRecordResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<DeleteRecordResponse.Data>(error, data) {
    class Data(
        @SerializedName("intensity")
        val intensity: Double,
        @SerializedName("count")
        val count: Int,
        @SerializedName("activities")
        val activities: ArrayList<WorkerIntensity>
    )
}
