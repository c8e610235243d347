/*
 * Gson-mapped model of a retention statistics response, passing its error and data through to
 * BaseObjectResponse. The payload holds a company-wide return and visit summary, banner and
 * support links, a per-employee list and a boolean "more" flag, each nested class mirroring its
 * JSON keys through SerializedName.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.retention

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class RetentionResponse(
    error: ApiError,
    data: Data,
) : BaseObjectResponse<RetentionResponse.Data>(error, data) {

    /**
     * Every parameter has a default, so absent keys become empty objects, an empty list or false,
     * but an explicit JSON null still yields null, hence the nullable types.
     */
    data class Data(
        @SerializedName("all") val companyRetention: CompanyRetentionNM? = CompanyRetentionNM(),
        @SerializedName("links") val links: RetentionLinksNM? = RetentionLinksNM(),
        @SerializedName("list") val list: List<EmployeeRetention>? = emptyList(),
        @SerializedName("more") val more: Boolean? = false,
    )

    /**
     * Unlike Data, both stats default to null rather than zeroed instances.
     */
    data class CompanyRetentionNM(
        @SerializedName("return") val returnStat: ReturnStatNM? = null,
        @SerializedName("visit") val visitStats: VisitStatNM? = null,
    )

    /**
     * Same shape as ReturnStatNM; both counts are 0 when missing.
     */
    data class VisitStatNM(
        @SerializedName("all") val all: Int = 0,
        @SerializedName("new") val new: Int = 0,
    )

    data class ReturnStatNM(
        @SerializedName("all") val all: Int = 0,
        @SerializedName("new") val new: Int = 0,
    )

    data class RetentionLinksNM(
        @SerializedName("banner") val banner: RetentionBannerNM? = null,
        @SerializedName("support") val supportLink: String? = null,
    )

    data class RetentionBannerNM(
        @SerializedName("bannerArticle") val bannerLink: String? = null,
        @SerializedName("bannerImage") val bannerImage: String? = null,
    )

    /**
     * Nested stats default to zeroed instances, while strings default to empty.
     */
    data class EmployeeRetention(
        @SerializedName("id") val id: Int? = 0,
        @SerializedName("image") val image: String? = "",
        @SerializedName("image_id") val imageId: String? = "",
        @SerializedName("post") val post: String? = "",
        @SerializedName("return") val returnStat: ReturnStatNM? = ReturnStatNM(),
        @SerializedName("username") val username: String? = "",
        @SerializedName("visit") val visitStats: VisitStatNM? = VisitStatNM(),
    )

}
