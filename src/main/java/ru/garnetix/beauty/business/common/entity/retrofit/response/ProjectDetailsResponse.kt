/*
 * Wraps project detail items, read from the company_info key, in the shared error-plus-data object
 * response.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.DetailItem
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class ProjectDetailsResponse(
    error: ApiError,
    data: DetailData
) : BaseObjectResponse<ProjectDetailsResponse.DetailData>(error, data) {

    @Parcelize
    data class DetailData(
        @SerializedName("company_info")
        val list: List<DetailItem> = ArrayList()
    ) : Parcelable
}
