/*
 * Holds one worker's statistics row, reading id, username, post and a nullable image from
 * same-named JSON keys; OverallStat receives two fresh RetentionStat objects.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

class WorkerStat(
    @SerializedName("id")
    val id: Int,
    @SerializedName("username")
    val username: String,
    @SerializedName("post")
    val post: String,
    @SerializedName("image")
    val image: String?
) : OverallStat(
    RetentionStat(),
    RetentionStat()
)
