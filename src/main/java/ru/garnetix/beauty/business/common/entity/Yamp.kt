/*
 * Gson wrapper whose single key "d" maps to the nested data.
 */
package ru.garnetix.beauty.business.common.entity

import com.google.gson.annotations.SerializedName

data class Yamp(
	@SerializedName("d")
	val data: YampData? = null
)
