/*
 * Delivers HistoryVersion entries wrapped in a nested Data object, so the payload is an object
 * holding the array under the "list" key rather than a bare array.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.HistoryVersion
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class HistoryVersionsResponse(
        error: ApiError,
        data: HistoryVersionsResponse.Data
) : BaseObjectResponse<HistoryVersionsResponse.Data>(error, data) {

    /**
     * The list is nullable, so callers must handle a payload with no list.
     */
    data class Data(@SerializedName("list") val list: ArrayList<HistoryVersion>?)
}
