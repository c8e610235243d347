/*
 * Models the API reply that carries a favorite flag: the JSON field "value" is read into
 * Data.favorite and handed, with the ApiError, to BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class FavoriteResponse(error: ApiError, data: FavoriteResponse.Data)
    : BaseObjectResponse<FavoriteResponse.Data>(error, data) {
    class Data (
        @SerializedName("value") val favorite: Boolean
    )
}
