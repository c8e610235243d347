package ru.garnetix.beauty.business.common.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * A group of clients: its name and its colour as hex digits without "#". id is 0 for a group not
 * saved yet.
 */
@Parcelize
data class Group(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") var name: String? = null,
    @SerializedName("color") var color: String? = null
) : Parcelable
