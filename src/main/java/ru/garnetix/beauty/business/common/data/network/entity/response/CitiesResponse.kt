/*
 * Wraps an API error together with a list of cities read from the JSON key list.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.City

class CitiesResponse(error: ApiError, data: Data) : BaseObjectResponse<CitiesResponse.Data>(error, data) {

    class Data(
        @SerializedName("list")
        val list: ArrayList<City>
    )
}
