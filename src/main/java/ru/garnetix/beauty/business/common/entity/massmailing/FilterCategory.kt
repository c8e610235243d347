/*
 * Gson-mapped filter category whose nullable defaultValues holds DefaultValue pairs from the
 * snake_case default_values key, and is null when that key is absent.
 */
package ru.garnetix.beauty.business.common.entity.massmailing

import com.google.gson.annotations.SerializedName

data class FilterCategory (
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
