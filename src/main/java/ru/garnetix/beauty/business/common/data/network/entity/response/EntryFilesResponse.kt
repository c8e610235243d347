/*
 * Wraps a reply whose data is a plain list of File items, via BaseArrayResponse rather than an
 * object wrapper.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

class EntryFilesResponse(error: ApiError, data: List<File>) : BaseArrayResponse<EntryFilesResponse.File>(error, data) {

    /**
     * Only url is optional; as a data class, File compares by all five fields.
     */
    data class File(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("link") val link: String,
        @SerializedName("url") val url: String? = null,
        @SerializedName("extension") val extension: String
    )
}
