/*
 * Models a reply listing dates: each Date pairs a day string with a DayTime of four booleans, one
 * per part of the day, read from under the JSON key writable.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

class DatesResponse(error: ApiError, data: ArrayList<Date>) : BaseArrayResponse<DatesResponse.Date>(error, data) {
	class Date(
			@SerializedName("day") val day: String,
			@SerializedName("writable") val dayTime: DayTime
	)

	/**
	 * Here the JSON key day is a boolean mapped to afternoon, unlike the string key day on Date.
	 */
	class DayTime(
			@SerializedName("morning") val morning: Boolean,
			@SerializedName("day") val afternoon: Boolean,
			@SerializedName("evening") val evening: Boolean,
			@SerializedName("night") val night: Boolean
	)
}
