/*
 * Holds one list of permissions together with the roles, a total and a more flag, inside the
 * shared error-plus-data object response.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Permission
import ru.garnetix.beauty.business.common.entity.Role
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class PermissionsResponse(
    error: ApiError,
    data: Data
): BaseObjectResponse<PermissionsResponse.Data>(error, data) {
    /**
     * Unlike OperationsData this holder is not Parcelable. Its lists are mutable ArrayLists read
     * from the list and roles keys.
     */
    class Data(
        @SerializedName("list") val list: ArrayList<Permission>,
        @SerializedName("total") val total: Int,
        @SerializedName("more") val more: Boolean,
        @SerializedName("roles") val roles: ArrayList<Role>,
    )
}
