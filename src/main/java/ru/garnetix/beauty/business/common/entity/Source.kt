package ru.garnetix.beauty.business.common.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Where a client came from (a source of attraction): its id, "" for a new one, and name.
 */
@Parcelize
data class Source(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
) : Parcelable
