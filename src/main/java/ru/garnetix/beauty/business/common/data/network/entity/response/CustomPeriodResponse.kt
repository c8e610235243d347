/*
 * Models a custom-period price quote: Data holds the day count, total price, extension id and
 * currency code read by Gson, and derives a per-day price from them.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class CustomPeriodResponse(error: ApiError, data: Data) : BaseObjectResponse<CustomPeriodResponse.Data>(error, data){

	class Data(
			@SerializedName("days") val days: Int,
			@SerializedName("price") val price: Float,
			@SerializedName("extension") val extensionId: Int,
			@SerializedName("currency") val currency: String
	){
		/**
		 * Uses float division after widening days. For example, price 300 over 30 days gives 10.0,
		 * while zero days gives Infinity or NaN instead of throwing.
		 */
		fun getPerDay(): Float = price/days
	}
}
