package ru.garnetix.beauty.business.common.data.network.entity.response.cashflow_articles

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.FilterItem

/**
 * The company's cash-flow articles. Deleted ones come back too, flagged by deleted.
 */
class ArticlesResponse(error: ApiError?, data: List<Article>) :
    BaseArrayResponse<ArticlesResponse.Article>(error, data) {

    /**
     * type is "cred", "debt" or another movement type; a system article can't be edited.
     */
    @Parcelize
    data class Article(
        @SerializedName("id") override val id: Long = 0,
        @SerializedName("name") override val name: String = "",
        @SerializedName("type") val type: String = "",
        @SerializedName("owner") val owner: String = "",
        @SerializedName("color") val color: String = "",
        @SerializedName("is_system") val isSystem: Boolean = false,
        @SerializedName("deleted") val deleted: Boolean? = false,
    ) : FilterItem
}
