/*
 * Wraps an API error together with a page of categories and their total, read from the JSON keys
 * list and total.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class CategoryResponse(error: ApiError, data: Data) : BaseObjectResponse<CategoryResponse.Data>(error, data) {

    class Data(
        @SerializedName("list")
        var categories: List<ru.garnetix.beauty.business.common.entity.Category>? = null,
        @SerializedName("total")
        val total: Int = 0
    )
}
