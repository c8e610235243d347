/*
 * Types an API reply whose object payload wraps language entries under the JSON "list" key. Unlike
 * the history-versions reply, this list is declared non-null.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Lang

class LangResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<LangResponse.Data>(error, data) {

    class Data(
        @SerializedName("list")
        val list: ArrayList<Lang>
    )
}
