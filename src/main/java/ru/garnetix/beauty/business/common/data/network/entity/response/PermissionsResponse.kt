/*
 * Wraps a permission list with its total, a flag named more and a list of roles, each mapped from
 * the JSON key in its SerializedName. BaseObjectResponse pairs that payload with an ApiError. This
 * Data class is not Parcelable and adds no behaviour.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Permission
import ru.garnetix.beauty.business.common.entity.Role

class PermissionsResponse(error: ApiError, data: Data) : BaseObjectResponse<PermissionsResponse.Data>(error, data) {

    class Data(
            @SerializedName("list") val list: ArrayList<Permission>,
            @SerializedName("total") val total: Int,
            @SerializedName("more") val more: Boolean,
            @SerializedName("roles") val roles: ArrayList<Role>
    )
}
