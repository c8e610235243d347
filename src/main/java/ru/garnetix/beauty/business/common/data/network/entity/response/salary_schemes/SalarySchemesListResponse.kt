/*
 * Maps the JSON body of a salary-scheme list reply onto Kotlin classes by Gson SerializedName
 * keys, so the JSON keys, not the property names, must match the server. The error and Data go up
 * to BaseObjectResponse. Data groups a paged scheme list, category list and description strings.
 * Each scheme nests its employee, who nests a category.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

/**
 * Has no logic of its own: the error and payload go unchanged to the BaseObjectResponse
 * constructor.
 */
class SalarySchemesListResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<SalarySchemesListResponse.Data>(
    error,
    data
) {

    /**
     * The "schemes" key holds an object rather than an array, so the schemes sit one level deeper,
     * in SalarySchemeData.schemesList.
     */
    data class Data(
        @SerializedName("schemes") val schemesList: SalarySchemeData,
        @SerializedName(value = "categories")
        val categories: List<SalarySchemeCategory> = emptyList(),
        @SerializedName(value = "descriptions") val description: SalarySchemeDescription
    )

    /**
     * Describes the paging window the server reports; more is the server's flag for whether
     * further items exist.
     */
    data class Pagination(
        @SerializedName("limit") val limit: Int,
        @SerializedName("offset") val offset: Int,
        @SerializedName("more") val more: Boolean
    )

    /**
     * Every value is kept as the raw String under its setting key, with nothing parsed here.
     */
    data class SalarySchemeDescription(
        @SerializedName("active_date") val activeDate: String,
        @SerializedName("sales_by_self") val salesBySelf: String,
        @SerializedName("sales_by_self_service_exception") val salesBySelfServiceException: String,
        @SerializedName("sales_by_self_product_exception") val salesBySelfProductException: String,
        @SerializedName("use_product_cost") val useProductCost: String,
        @SerializedName("use_discount") val useDiscount: String,

        @SerializedName("sales_by_company") val salesByCompany: String,
        @SerializedName("company_use_master_schedule") val companyUseMasterSchedule: String,
        @SerializedName("company_use_only_online") val companyUseOnlyOnline: String,

        @SerializedName("fixed_interval") val fixedInterval: String,
        @SerializedName("fixed") val fixed: String,
        @SerializedName("guaranteed_price") val guaranteedPrice: String,
    )

    data class SalarySchemeData(
        @SerializedName("list")
        val schemesList: List<SalaryScheme> = emptyList(), @SerializedName("pagination")
        val pagination: Pagination
    )

    /**
     * activeDate stays a raw string; no date parsing happens in this class.
     */
    data class SalaryScheme(
        @SerializedName("id") val id: Long,
        @SerializedName("title") val title: String,
        @SerializedName("active_date") val activeDate: String,
        @SerializedName("employee") val employee: SalaryEmployee
    )

    data class SalaryEmployee(
        @SerializedName("id") val id: Long,
        @SerializedName("icon") val icon: String,
        @SerializedName("fullname") val fullName: String,
        @SerializedName("category") val employeeCategory: SalarySchemeEmployeeCategory
    )

    /**
     * Same id and singular and plural titles as SalarySchemeCategory, but without count.
     */
    data class SalarySchemeEmployeeCategory(
        @SerializedName("id") val id: Long,
        @SerializedName("title") val titleForOne: String,
        @SerializedName("title_many") val titleForMany: String,
    )

    /**
     * Adds an Int count from the "count" key to the singular and plural titles.
     */
    data class SalarySchemeCategory(
        @SerializedName("id") val id: Long,
        @SerializedName("title") val titleForOne: String,
        @SerializedName("title_many") val titleForMany: String,
        @SerializedName("count") val count: Int,
    )

}
