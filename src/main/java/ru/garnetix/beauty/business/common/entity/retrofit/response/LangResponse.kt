/*
 * Delivers Lang entries held under the "list" key of a nested Data object, which is the payload
 * handed to BaseObjectResponse together with the ApiError.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Lang
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class LangResponse(error: ApiError, data: LangResponse.Data) :
    BaseObjectResponse<LangResponse.Data>(error, data) {

    class Data(@SerializedName("list") val list: ArrayList<Lang>)
}
