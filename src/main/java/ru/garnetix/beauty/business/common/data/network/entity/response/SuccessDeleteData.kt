/*
 * Result of a delete call; isDeleted defaults to true when built in code without it, and the price
 * and article fields stay null unless given.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

data class SuccessDeleteData(
    @SerializedName("success")
    val isDeleted: Boolean? = true,
    @SerializedName("price")
    val price: Float? = null,
    @SerializedName("article_id")
    val articleId: Long? = null,
    @SerializedName("article_name")
    val articleName: String? = null
)
