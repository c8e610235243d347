/*
 * Describes the JSON shape of one paged list of worker records, which Gson fills through the
 * SerializedName keys. The outer response carries an ApiError and a Data page, and each page holds
 * a list of worker entries plus its offset, limit and more values.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

/**
 * Passes both the error and the Data page straight to BaseObjectResponse, with Data as its type
 * argument.
 */
class SalarySchemesWorkersResponse(
    error: ApiError,
    data: Data,
) : BaseObjectResponse<SalarySchemesWorkersResponse.Data>(error, data) {
    /**
     * Holds one page: offset and limit are read from the JSON alongside the list, and more is a
     * boolean taken as-is.
     */
    data class Data(
        @SerializedName("list") val list: List<SalarySchemesWorkerNM>,
        @SerializedName("offset") val offset: Int,
        @SerializedName("limit") val limit: Int,
        @SerializedName("more") val more: Boolean,
    )

    /**
     * One worker entry; only the five String? properties are declared nullable. Gson sets fields
     * by reflection, so a missing or null key can still leave null in a non-null property.
     */
    data class SalarySchemesWorkerNM(
        @SerializedName("id") val id: Int,
        @SerializedName("company_id") val companyId: Int,
        @SerializedName("category_id") val categoryId: Int,
        @SerializedName("status") val status: Int,
        @SerializedName("online") val online: Int,
        @SerializedName("is_master") val isMaster: Boolean,
        @SerializedName("username") val username: String,
        @SerializedName("name") val name: String,
        @SerializedName("surname") val surname: String,
        @SerializedName("email") val email: String,
        @SerializedName("phone") val phone: String,
        @SerializedName("post") val post: String,
        @SerializedName("description") val description: String,
        @SerializedName("not_work_from") val notWorkFrom: String?,
        @SerializedName("not_work_to") val notWorkTo: String?,
        @SerializedName("priority_duration") val priorityDuration: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("image_id") val imageId: Int,
        @SerializedName("image_crop") val imageCrop: String?,
        @SerializedName("timework_date_last") val timeworkDateLast: String,
        @SerializedName("timework_last") val timeworkLast: String,
        @SerializedName("services_active_count") val servicesActiveCount: Int,
        @SerializedName("active") val active: String,
        @SerializedName("is_delete") val isDelete: Boolean,
        @SerializedName("insert") val insert: String,
    )
}
