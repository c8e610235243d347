/*
 * Describes a filter category parsed by Gson, with each field bound to its JSON key. When
 * default_values is absent, defaultValues is null.
 */
package ru.garnetix.beauty.business.common.entity.filter

import com.google.gson.annotations.SerializedName

data class FilterCategory(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("value")
    val value: String,
    @SerializedName("default_values")
    val defaultValues: List<DefaultValue>?,
)
