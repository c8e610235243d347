/*
 * Wraps the premium ending value, a nullable string left unparsed, in the shared error-plus-data
 * object response.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class PremiumResponse(error: ApiError, data: Premium): BaseObjectResponse<PremiumResponse.Premium>(error, data) {
    class Premium(@SerializedName("ending") val endDate: String?)
}
