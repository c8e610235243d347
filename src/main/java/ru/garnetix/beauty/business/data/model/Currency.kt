/*
 * Currency record read from JSON; only lastUpdate is renamed from "last_update", and every field
 * except id may be null.
 */
package ru.garnetix.beauty.business.data.model

import com.google.gson.annotations.SerializedName

data class Currency(
    val id: Long,
    val iso: String?,
    val value: String?,
    val abbr: String?,
    val course: Double?,
    @SerializedName("last_update")
    val lastUpdate: Long?
)
