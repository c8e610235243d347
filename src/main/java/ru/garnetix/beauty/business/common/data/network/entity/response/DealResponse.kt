/*
 * Gson model for a deal response: DealResponse hands its error and data to BaseObjectResponse, and
 * the data is read as a DealNM. DealNM nests a list of DealCategoryNM and an Extra, which in turn
 * holds a Moderation. Every nested property is nullable and defaults to null.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

/**
 * The type argument DealNM tells BaseObjectResponse what shape the data payload has.
 */
class DealResponse(
    error: ApiError,
    data: DealNM,
) : BaseObjectResponse<DealResponse.DealNM>(error, data) {

    /**
     * All parameters have defaults, so Kotlin also generates a no-argument constructor, and a key
     * missing from the JSON leaves its property null.
     */
    data class DealNM(
        @SerializedName("categories") val categories: List<DealCategoryNM>? = null,
        @SerializedName("company_id") val companyId: Long? = null,
        @SerializedName("count_elements") val countElements: Int? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("direction") val direction: String? = null,
        @SerializedName("discount_before") val discountBefore: Boolean? = null,
        @SerializedName("discount_value") val discountValue: Int? = null,
        @SerializedName("gallery") val gallery: Map<String, String>? = null,
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("icon_id") val iconId: Long? = null,
        @SerializedName("id") val id: Long? = null,
        @SerializedName("is_catalog") val isCatalog: Boolean? = null,
        @SerializedName("is_paid") val isPaid: Boolean? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("payment_id") val paymentId: Int? = null,

        @SerializedName("public") val `public`: String? = null,
        @SerializedName("public_start") val publicStart: String? = null,
        @SerializedName("public_stop") val publicStop: String? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("time") val time: String? = null,
        @SerializedName("time_start") val timeStart: String? = null,
        @SerializedName("time_stop") val timeStop: String? = null,
        @SerializedName("view") val view: Int? = null,
        @SerializedName("extra") val extra: Extra? = null,
        @SerializedName("moderator_comment") val moderatorComment: String? = null,
    )

    data class Extra(
        @SerializedName("moderation") val moderation: Moderation? = null,
    )

    data class Moderation(
        @SerializedName("linkToComment") val linkToComment: String? = null,
        @SerializedName("time") val time: Int? = null,
    )

    data class DealCategoryNM(
        @SerializedName("id") val id: Long? = null,
        @SerializedName("name") val name: String? = null,
    )
}
