/*
 * Wraps the reply for one record: the Entry plus an intensity, a count and WorkerIntensity
 * entries, paired with the API error through BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.WorkerIntensity

/**
 * All Data fields have defaults, so Data() gives a null entry, zeros and null activities.
 */
class EntryResponse(error: ApiError, data: Data) : BaseObjectResponse<EntryResponse.Data>(error, data) {

    /**
     * Data.
     */
    class Data(
        @SerializedName("record") val entry: Entry? = null,
        @SerializedName("intensity") val intensity: Double = 0.0,
        @SerializedName("count") val count: Int = 0,
        @SerializedName("activities") val activities: ArrayList<WorkerIntensity>? = null
    )
}
