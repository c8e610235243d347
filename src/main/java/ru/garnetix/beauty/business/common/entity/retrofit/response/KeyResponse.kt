/*
 * Returns one string taken from the "key" field, wrapped in a nested Data object that serves as
 * the BaseObjectResponse payload.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class KeyResponse(error: ApiError, data: KeyResponse.Data) : BaseObjectResponse<KeyResponse.Data>(error, data) {

    class Data(@SerializedName("key") val key: String)
}
