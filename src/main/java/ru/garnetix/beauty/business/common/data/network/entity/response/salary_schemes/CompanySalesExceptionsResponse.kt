/*
 * Describes the payload of a company-sales-exceptions response as Gson-mapped classes. Data holds
 * the list of exception entries and the list of categories. Each entry or category is a flat
 * record of nullable fields, filled from the JSON keys named in its annotations.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class CompanySalesExceptionsResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<CompanySalesExceptionsResponse.Data>(
    error,
    data
) {

    data class Data(
        @SerializedName("list") val exceptionsList: List<SchemeCompanySalesExceptionNM>,
        @SerializedName("categories") val categories: List<SchemeCompanySalesExceptionCategoryNM>
    )

    data class SchemeCompanySalesExceptionNM(
        @SerializedName("id") val id: Int?,
        @SerializedName("title") val title: String?,
        @SerializedName("group") val group: String?,
        @SerializedName("cost") val cost: Float?,
        @SerializedName("duration") val duration: Int?,
        @SerializedName("percent") val percent: Int?,
        @SerializedName("money") val money: Float?,
    )

    /**
     * The JSON key "name" fills title and "services_count" fills count. Category ids are read as
     * Long, unlike the Int ids of entries.
     */
    data class SchemeCompanySalesExceptionCategoryNM(
        @SerializedName("id") val id: Long?,
        @SerializedName("name") val title: String?,
        @SerializedName("services_count") val count: Int?,
    )

}
