/*
 * Gson-mapped description of an extension with its display data, billing interval, price, currency
 * and packets; price is the only field that can be reassigned after parsing.
 */
package ru.garnetix.beauty.business.common.entity

import com.google.gson.annotations.SerializedName

class Extension(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("icon")
    val icon: String?,

    @SerializedName("ending")
    val ending: String?,

    @SerializedName("interval")
    val interval: Interval = Interval(),

    @SerializedName("price")
    var price: Float?,

    @SerializedName("currency")
    val currency: String?,

    @SerializedName("packets")
    val packets: ArrayList<Packet> = arrayListOf()
)
