/*
 * Object response whose payload holds two optional lists of links, paired with the shared error
 * object.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class StaticResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<StaticResponse.Data>(error, data) {

    /**
     * Both lists default to null, so a missing key leaves null rather than an empty list.
     */
    data class Data(
        @SerializedName("clients_links")
        val clientLinks: List<Link>? = null,
        @SerializedName("profile_links")
        val profileLinks: List<Link>? = null
    )
}
