/*
 * Response listing days, each carrying four Boolean flags that tell which parts of that day are
 * marked writable. Gson fills the classes from the JSON keys.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

class DatesResponse(
    error: ApiError,
    data: ArrayList<Date>
) : BaseArrayResponse<DatesResponse.Date>(error, data) {

    class Date(
        @SerializedName("day")
        val day: String,

        @SerializedName("writable")
        val dayTime: DayTime
    )

    class DayTime(
        @SerializedName("morning")
        val morning: Boolean,

        @SerializedName("day")
        val afternoon: Boolean,

        @SerializedName("evening")
        val evening: Boolean,

        @SerializedName("night")
        val night: Boolean
    )
}
