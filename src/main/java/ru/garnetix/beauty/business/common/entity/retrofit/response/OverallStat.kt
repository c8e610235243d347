/*
 * Derives lost counts and whole-number percentages from visit and return figures, each split into
 * all and new clients. Any percentage whose denominator is zero reports 0.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

open class OverallStat(
    @SerializedName("return")
    val retention: RetentionStat,
    @SerializedName("visit")
    val visit: RetentionStat
) {
    fun getAllLost() = visit.all - retention.all

    fun getNewLost() = visit.new - retention.new

    /**
     * Integer division truncates, so 3 new out of 7 visits gives 42.
     */
    fun getNewVisitedPercent() = if (visit.all == 0) 0 else visit.new * 100 / visit.all

    fun getAllRetentionPercent() = if (visit.all == 0) 0 else retention.all * 100 / visit.all

    /**
     * With no visits this reports 0, like the retention percent.
     */
    fun getAllLostPercent() = if (visit.all == 0) 0 else 100 - getAllRetentionPercent()

    fun getNewRetentionPercent() = if (visit.new == 0) 0 else retention.new * 100 / visit.new

    fun getNewLostPercent() = if (visit.new == 0) 0 else 100 - getNewRetentionPercent()
}
