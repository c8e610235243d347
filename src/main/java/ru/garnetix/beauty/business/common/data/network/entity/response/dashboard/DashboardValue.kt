/*
 * Holds one dashboard figure: a value as text, plus an optional integer profit that defaults to
 * zero.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.dashboard

import com.google.gson.annotations.SerializedName

data class DashboardValue(
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("profit")
    val profit: Int? = 0
)
