package ru.garnetix.beauty.business.common.data.network.entity

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError

open class BaseArrayResponse<T>(
    @SerializedName("error")
    var error: ApiError? = null,

    @SerializedName("data")
    var data: List<T>,
) {
    /**
     * A null error means success, so this is false.
     */
    fun isError(): Boolean {
        return error?.isError() == true
    }

    /**
     * True only for exactly the string "666". A missing error gives false.
     */
    val tokenExpired: Boolean
        get() = error?.code == "666"
}
