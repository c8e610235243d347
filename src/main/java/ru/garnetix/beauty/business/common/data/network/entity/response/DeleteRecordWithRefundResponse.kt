/*
 * Wraps the reply to deleting a record with a refund, giving an article id and name, both
 * nullable, in a payload paired with the API error.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class DeleteRecordWithRefundResponse(error: ApiError, data: Data) : BaseObjectResponse<DeleteRecordWithRefundResponse.Data>(error, data) {

    /**
     * Data.
     */
    class Data(
        @SerializedName("article_id") val articleId: Long?,
        @SerializedName("article_name") val articleName: String?
    )
}
