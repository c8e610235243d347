package ru.garnetix.beauty.business.common.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson payload with title, message and link under keys e, g and w; each is null when its key is
 * missing.
 */
data class YampData(
	@SerializedName("e")
	val title: String? = null,
	@SerializedName("g")
	val message: String? = null,
	@SerializedName("w")
	val link: String? = null
)
