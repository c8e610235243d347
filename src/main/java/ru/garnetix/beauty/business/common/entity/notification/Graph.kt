/*
 * Holds notification graph data parsed by Gson: a list of per-date counts plus a Total, parcelable
 * through the Parcelize plugin.
 */
package ru.garnetix.beauty.business.common.entity.notification

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Graph(
    @SerializedName("items") val items: ArrayList<GraphItems> = arrayListOf(),
    @SerializedName("total") val total: Total = Total()
) : Parcelable
