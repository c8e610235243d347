/*
 * Holds one dated row of sent, waiting and failed counts, parsed by Gson and parcelable via
 * Parcelize, and derives each count's share of the row's sum.
 */
package ru.garnetix.beauty.business.common.entity.notification

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.utils.DateUtil

@Parcelize
data class GraphItems(
    @SerializedName("date") val date: String? = null,
    @SerializedName("sended") val sended: Int = 0,
    @SerializedName("waiting") val waiting: Int = 0,
    @SerializedName("failed") val failed: Int = 0
) : Parcelable {
    fun getSum() = (sended + waiting + failed).toFloat()

    fun getMinDate() = DateUtil.getMillisV2(date)

    /**
     * Returns a fraction from 0 to 1, not a percentage, and yields 0 instead of NaN when the sum
     * is zero; for example, 3 sent of 4 in all gives 0.75.
     */
    fun getSendedPercent() = if (getSum() == 0.0f) 0.0f else sended / getSum()

    fun getWaitingPercent() = if (getSum() == 0.0f) 0.0f else waiting / getSum()

    fun getFailedPercent() = if (getSum() == 0.0f) 0.0f else failed / getSum()
}
