/*
 * Response to adding a background: the API error and a single Image payload go to
 * BaseObjectResponse, typed on the nested Image class.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response.certificate

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class AddBackgroundResponse(error: ApiError, data: Image) :
	BaseObjectResponse<AddBackgroundResponse.Image>(error, data) {

	/**
	 * Gson fills these from the id and file_path keys; both are nullable, so a missing key leaves
	 * null.
	 */
	data class Image(
		@SerializedName("id") val id: Int?,
		@SerializedName("file_path") val filePath: String?
	)
}
