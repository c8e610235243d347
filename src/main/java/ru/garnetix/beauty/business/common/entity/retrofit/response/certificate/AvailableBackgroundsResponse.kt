/*
 * Response listing backgrounds: the API error and an ArrayList of Background entries go to
 * BaseArrayResponse, typed on the nested Background class.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response.certificate

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

class AvailableBackgroundsResponse(error: ApiError, data: ArrayList<Background>) :
	BaseArrayResponse<AvailableBackgroundsResponse.Background>(error, data) {

	/**
	 * Gson maps the id, image_url and blocked JSON keys onto these fields, none of which is
	 * declared nullable.
	 */
	data class Background(
		@SerializedName("id") val id: Int,
		@SerializedName("image_url") val imageUrl: String,
		@SerializedName("blocked") val blocked: Boolean
	)

}
