/*
 * Push payload that Gson parses from the one-letter keys p, t and l, and any absent key stays
 * null.
 */
package ru.garnetix.beauty.business.common.entity

import com.google.gson.annotations.SerializedName

data class PushData(
    @SerializedName("p")
    val projectId: Int? = null,
    @SerializedName("t")
    val type: String? = null,
    @SerializedName("l")
    val link: String? = null,
)
