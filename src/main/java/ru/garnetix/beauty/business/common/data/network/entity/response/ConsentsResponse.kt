/*
 * Models a consents reply: the base response gets the API error and a list of ConsentsData, each a
 * Parcelable record of one consent with its integer flags, creator and updater names and times,
 * and attached files.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.LocalFile

class ConsentsResponse(error: ApiError, data: ArrayList<ConsentsData>) : BaseObjectResponse<ArrayList<ConsentsResponse.ConsentsData>>(error, data) {

    /**
     * Every property is nullable with a null default, so a JSON object missing a key leaves that
     * property null. Because every parameter has a default, Kotlin also emits a no-argument
     * constructor.
     */
    @Parcelize
    data class ConsentsData(
        @SerializedName("code")
        val code: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("is_active")
        val isActive: Int? = null,
        @SerializedName("is_online")
        val isOnline: Int? = null,
        @SerializedName("update_username")
        val updateUsername: String? = null,
        @SerializedName("updated_at")
        val updateAt: String? = null,
        @SerializedName("create_username")
        val createUsername: String? = null,
        @SerializedName("created_at")
        val createdAt: String? = null,
        @SerializedName("files")
        val files: List<LocalFile>? = null
    ): Parcelable

}
