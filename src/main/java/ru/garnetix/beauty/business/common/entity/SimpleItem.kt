package ru.garnetix.beauty.business.common.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * An id with its display name, as the account and counterparty types.
 */
@Parcelize
data class SimpleItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = ""
) : Parcelable
