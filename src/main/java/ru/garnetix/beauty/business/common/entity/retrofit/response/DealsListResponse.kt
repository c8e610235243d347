/*
 * Gson model for a deals list response. BaseObjectResponse carries the ApiError and a Data
 * payload, Data holds the list along with more and total, and each DealItemNM maps one deal's JSON
 * keys. Every property is nullable with a null default, so a missing key leaves null.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.Category

/**
 * error and data are passed straight to the BaseObjectResponse constructor, and this class adds no
 * fields of its own.
 */
class DealsListResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<DealsListResponse.Data>(error, data) {
    /**
     * more and total are left for the caller to interpret, and null means the key was absent or
     * null.
     */
    data class Data(
        @SerializedName("list")
        val list: List<DealItemNM>? = null,
        @SerializedName("more")
        val more: Boolean? = null,
        @SerializedName("total")
        val total: Int? = null
    )

    data class DealItemNM(
        @SerializedName("categories")
        val categories: List<Category>? = null,
        @SerializedName("count_elements")
        val countElements: Int? = null,
        @SerializedName("discount_before")
        val discountBefore: Int? = null,
        @SerializedName("discount_value")
        val discountValue: Int? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("public")
        val `public`: String? = null,
        @SerializedName("public_start")
        val publicStart: String? = null,
        @SerializedName("public_stop")
        val publicStop: String? = null,
        @SerializedName("status")
        val status: String? = null,
        @SerializedName("time")
        val time: String? = null,
        @SerializedName("time_start")
        val timeStart: String? = null,
        @SerializedName("time_stop")
        val timeStop: String? = null,
        @SerializedName("used_count")
        val usedCount: Int? = null,
        @SerializedName("view")
        val view: Int? = null
    )

    /**
     * Its id is a String, while the categories list above is typed with Category instead.
     */
    data class DealCategoryNM(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("name")
        val name: String? = null
    )
}
