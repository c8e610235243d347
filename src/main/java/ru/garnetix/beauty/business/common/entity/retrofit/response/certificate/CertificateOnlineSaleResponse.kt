/*
 * Response to a certificate online sale: the API error and an OnlineSaleData payload go to
 * BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response.certificate

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class CertificateOnlineSaleResponse(error: ApiError, data: OnlineSaleData) :
	BaseObjectResponse<CertificateOnlineSaleResponse.OnlineSaleData>(error, data) {

	/**
	 * With no SerializedName, Gson reads the success key by field name; being nullable, a missing
	 * key gives null, not false.
	 */
	data class OnlineSaleData(
		val success: Boolean?
	)
}
