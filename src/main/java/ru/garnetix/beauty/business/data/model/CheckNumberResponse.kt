/*
 * Gson wrapper that unpacks the JSON "data" object into a CheckNumberData.
 */
package ru.garnetix.beauty.business.data.model

import com.google.gson.annotations.SerializedName

class CheckNumberResponse(
    @SerializedName("data")
    val checkNumberData: CheckNumberData
)
