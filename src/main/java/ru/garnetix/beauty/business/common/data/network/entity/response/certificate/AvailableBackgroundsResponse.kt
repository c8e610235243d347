/*
 * Models the server reply that lists certificate backgrounds: an ApiError plus an ArrayList of
 * Background entries, passed to BaseArrayResponse typed on Background.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.certificate

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

class AvailableBackgroundsResponse(error: ApiError, data: ArrayList<Background>) : BaseArrayResponse<AvailableBackgroundsResponse.Background>(error, data) {

    /**
     * Gson maps the JSON keys id, image_url and blocked onto these fields, with one blocked flag
     * per background.
     */
    data class Background(
        @SerializedName("id")
        val id: Int,

        @SerializedName("image_url")
        val imageUrl: String,

        @SerializedName("blocked")
        val blocked: Boolean
    )
}
