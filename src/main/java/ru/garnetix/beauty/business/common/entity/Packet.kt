/*
 * Holds one packet record that Gson deserializes from JSON, where the "summa" key maps to sum and
 * only price can be reassigned.
 */
package ru.garnetix.beauty.business.common.entity

import com.google.gson.annotations.SerializedName

class Packet(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("title") val title: String = "",
        @SerializedName("percent") val percent: Float = 0F,
        @SerializedName("price") var price: Float = 0F,
        @SerializedName("summa") val sum: Float = 0F,
        @SerializedName("interval") val interval: Interval
)
