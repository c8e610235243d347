/*
 * Typed response whose payload type is nested inside it. The ApiError and a SourceData go to
 * BaseObjectResponse, and SourceData carries an id and a name read from JSON keys of the same
 * names.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data

class AddSourceResponse(error: ApiError, data: SourceData) :
    BaseObjectResponse<AddSourceResponse.SourceData>(error, data) {

    /**
     * Here id is a String, unlike the Int ids of AddCityData and AddEditResourceData, so callers
     * must not treat it as a number.
     */
    @Parcelize
    class SourceData(
        @SerializedName("id")
        val id: String,

        @SerializedName("name")
        val name: String
    ) : Data(), Parcelable
}
