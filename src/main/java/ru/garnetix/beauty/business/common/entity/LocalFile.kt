package ru.garnetix.beauty.business.common.entity

import android.net.Uri
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * A file attached to a consent or a chat message. A file picked on the device has a localUri and
 * no id until it is uploaded; a file from the server has an id and a link.
 */
@Parcelize
data class LocalFile(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("extension") val extension: String? = null,
    @Transient val localUri: Uri? = null,
    @SerializedName("link") val link: String? = null
) : Parcelable {
    /** The address the file is opened from. */
    val url: String?
        get() = link
}
