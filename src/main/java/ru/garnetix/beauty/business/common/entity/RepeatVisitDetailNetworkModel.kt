/*
 * Mirrors the repeat-visit JSON for Gson, binding each field to its snake_case key; every field
 * but serviceId is nullable, and toRepeatVisitDetail substitutes defaults for nulls.
 */
package ru.garnetix.beauty.business.common.entity

import com.google.gson.annotations.SerializedName

data class RepeatVisitDetailNetworkModel(
        @SerializedName("service_id") val serviceId: Int,
        @SerializedName("service_name") val serviceName: String?,
        @SerializedName("category_id") val categoryId: Int?,
        @SerializedName("category_name") val categoryName: String?,
        @SerializedName("repeat_visit_count") var repeatVisitCount: Int?,
        @SerializedName("repeat_visit_type") var repeatVisitType: Int?,
        @SerializedName("repeat_visit_check") var repeatVisitCheck: Int?
)
