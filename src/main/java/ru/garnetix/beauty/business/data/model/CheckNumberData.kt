/*
 * Gson model for the captcha and callback strings of a number check.
 */
package ru.garnetix.beauty.business.data.model

import com.google.gson.annotations.SerializedName

class CheckNumberData(
    @SerializedName("captcha")
    val captcha: String,
    @SerializedName("callback")
    val callback: String
)
