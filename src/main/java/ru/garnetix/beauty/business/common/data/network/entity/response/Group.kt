/*
 * Named group of Category items read by Gson: the JSON key list fills categories, name fills
 * groupClass and value fills groupName.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

data class Group(
    val id: Int,
    @SerializedName("list")
    val categories: List<Category>,
    @SerializedName("name")
    val groupClass: String,
    @SerializedName("value")
    val groupName: String
)
