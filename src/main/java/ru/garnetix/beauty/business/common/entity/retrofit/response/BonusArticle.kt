/*
 * Holds a total count, a float sum and a type string mapped by Gson.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

class BonusArticle(
    @SerializedName("total") val total: Int,
    @SerializedName("sum") val sum: Float,
    @SerializedName("type") val type: String
)
