/*
 * One page of lost clients from the JSON "list" key, plus a nullable more flag.
 */
package ru.garnetix.beauty.business.data.model

import com.google.gson.annotations.SerializedName

data class Data(
        @SerializedName("list")
    val lostClients: List<LostClient>?,
    val more: Boolean?
)
