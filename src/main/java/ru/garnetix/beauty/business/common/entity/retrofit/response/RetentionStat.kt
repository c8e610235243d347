/*
 * Holds counts read from the JSON keys all and new, and derives the lost count as text.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

class RetentionStat(
    @SerializedName("all")
    val all: Int = 0,

    @SerializedName("new")
    val new: Int = 0,

) {
    /**
     * Recomputed on each read, so all 10 and new 3 give "7".
     */
    val lost: String
        get() = "${(all - new)}"
}
