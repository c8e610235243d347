/*
 * Holds one link entry read from JSON. Every field has a default, so Link() yields id 0 and all
 * strings null.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

data class Link(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("placeholder")
    val placeholder: String? = null,
    @SerializedName("icon")
    val icon: String? = null
)
