package ru.garnetix.beauty.business.common.entity.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * value defaults to empty and the bounds to null, and both read as nothing chosen.
 */
@Parcelize
data class FilterListItem(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("value")
    var value: String = "",

    @SerializedName("from")
    var from: String? = null,

    @SerializedName("to")
    var to: String? = null
) : Parcelable
