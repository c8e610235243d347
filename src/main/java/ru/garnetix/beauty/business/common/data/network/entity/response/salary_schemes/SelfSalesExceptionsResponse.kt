/*
 * Describes, for Gson, the JSON reply that lists self-sales exceptions. The base response carries
 * an ApiError next to a Data payload, and that payload holds both the exception entries and their
 * categories.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class SelfSalesExceptionsResponse(
        error: ApiError,
        data: Data
) : BaseObjectResponse<SelfSalesExceptionsResponse.Data>(error, data) {

    data class Data(
            @SerializedName("list") val exceptionsList: List<SchemeSelfSalesExceptionNM>,
            @SerializedName("categories") val categories: List<SchemeSelfSalesExceptionCategoryNM>
    )

    /**
     * The JSON key name is read into title and services_count into count. Every field is nullable,
     * so a key missing from the JSON arrives as null.
     */
    data class SchemeSelfSalesExceptionCategoryNM(
            @SerializedName("id") val id: Long?,
            @SerializedName("name") val title: String?,
            @SerializedName("services_count") val count: Int?
    )

    /**
     * The id here is an Int, while category ids are Long. Cost and money are parsed as Float.
     */
    data class SchemeSelfSalesExceptionNM(
            @SerializedName("id") val id: Int?,
            @SerializedName("title") val title: String?,
            @SerializedName("group") val group: String?,
            @SerializedName("cost") val cost: Float?,
            @SerializedName("duration") val duration: Int?,
            @SerializedName("percent") val percent: Int?,
            @SerializedName("money") val money: Float?
    )
}
