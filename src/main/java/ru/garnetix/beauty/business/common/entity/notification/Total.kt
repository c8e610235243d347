package ru.garnetix.beauty.business.common.entity.notification

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Totals of the notification graph: messages sent, waiting and failed, with each one's share of
 * the total in whole percent, and the clients invited and the visits they made.
 */
@Parcelize
data class Total(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("sended") val sended: Int = 0,
    @SerializedName("waiting") val waiting: Int = 0,
    @SerializedName("failed") val failed: Int = 0,
    @SerializedName("sended_percent") val sendedPercent: Int = 0,
    @SerializedName("waiting_percent") val waitingPercent: Int = 0,
    @SerializedName("failed_percent") val failedPercent: Int = 0,
    @SerializedName("invited") val invited: Int = 0,
    @SerializedName("visits") val visits: Int = 0
) : Parcelable
