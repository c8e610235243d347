package ru.garnetix.beauty.business.common.entity

import com.google.gson.annotations.SerializedName

/**
 * The billing period of an extension or a packet; title is its display name.
 */
class Interval(
    @SerializedName("title") val title: String? = null
)
