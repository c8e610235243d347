/*
 * Types an API reply whose object payload holds history versions under the JSON "list" key. That
 * list is nullable, so callers must handle the key being absent.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.HistoryVersion

class HistoryVersionsResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<HistoryVersionsResponse.Data>(error, data) {

    data class Data(
        @SerializedName("list")
        val list: ArrayList<HistoryVersion>?
    )

}
