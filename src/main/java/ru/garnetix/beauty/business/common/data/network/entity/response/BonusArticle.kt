/*
 * Plain Gson model with an Int total, a Float sum and a type string. Unlike most payloads here, it
 * is not Parcelable.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

class BonusArticle(
    @SerializedName("total")
    val total: Int,

    @SerializedName("sum")
    val sum: Float,

    @SerializedName("type")
    val type: String
)
