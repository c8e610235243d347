/*
 * Holds the banner image, article and support strings that Gson maps from same-named JSON keys.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

class Banner(
    @SerializedName("bannerImage")
    val bannerImage: String,
    @SerializedName("bannerArticle")
    val bannerArticle: String,
    @SerializedName("support")
    val support: String
)
