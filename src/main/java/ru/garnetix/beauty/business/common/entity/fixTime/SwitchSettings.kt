/*
 * Holds four on/off flags, each mapped by Gson to the JSON key named in its SerializedName
 * annotation, all false by default when built in Kotlin.
 */
package ru.garnetix.beauty.business.common.entity.fixTime

import com.google.gson.annotations.SerializedName

data class SwitchSettings(
    @SerializedName("use_static_times")
    var useStaticTimes: Boolean = false,
    @SerializedName("use_static_times_on_week")
    var useOnWeek: Boolean = false,
    @SerializedName("use_static_times_on_date")
    var useOnDate: Boolean = false,
    @SerializedName("use_other_times_for_static")
    var useOtherTimesStatistic: Boolean = false
)
