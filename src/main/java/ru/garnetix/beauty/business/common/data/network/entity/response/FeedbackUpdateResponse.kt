/*
 * Models the API reply to a feedback update as BaseObjectResponse over UpdateFeedback, whose link
 * field nests a Link object.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

/**
 * Ответ на обновление отзыва
 */

class FeedbackUpdateResponse(error: ApiError, data: UpdateFeedback) :
    BaseObjectResponse<FeedbackUpdateResponse.UpdateFeedback>(error, data) {

    /**
     * Every field is nullable with a null default, so a key absent from the JSON leaves that
     * property null.
     */
    data class UpdateFeedback (
        @SerializedName("id") val id: String? = null,
        @SerializedName("link") val link: Link? = null,
        @SerializedName("rating") val rating: Int? = null,
        @SerializedName("comment") val comment: String? = null
    )

    /**
     * Each property maps one snake_case JSON key; the four timestamp keys are kept as raw strings,
     * with no date parsing here.
     */
    data class Link (
        @SerializedName("id") val id: Int? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("link") val link: String? = null,
        @SerializedName("deleted_at") val deletedAd: String? = null,
        @SerializedName("updated_at") val updatedAd: String? = null,
        @SerializedName("created_at") val createdAd: String? = null,
        @SerializedName("response_at") val responseAd: String? = null
    )
}
