/*
 * Types the shared object-response envelope for a refund document whose payload carries only its
 * numeric "id"; because Document is a data class, two instances are equal when their ids match.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class RefundDocumentResponse(
    error: ApiError,
    data: Document
) : BaseObjectResponse<RefundDocumentResponse.Document>(error, data) {

    data class Document(
        @SerializedName("id") val id: Long
    )
}
