/*
 * Describes the JSON payload for a page of certificate write-offs. The response wraps a
 * WriteOffCertificatesData object, which holds a has_more flag and a list of
 * WriteOffCertificateData records. Gson matches each property to the key named in its
 * SerializedName annotation.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.certificate

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class WriteOffCertificatesResponse(error: ApiError, data: WriteOffCertificatesData)
    : BaseObjectResponse<WriteOffCertificatesResponse.WriteOffCertificatesData>(error, data) {

    /**
     * One write-off record. Only id is declared non-null; every other field may be missing. Sum
     * and date arrive as strings, not as numbers or dates.
     */
    data class WriteOffCertificateData(
            @SerializedName("id") val id: String,
            @SerializedName("sum") val sum: String?,
            @SerializedName("payment_id") val paymentId: String?,
            @SerializedName("date") val date: String?,
            @SerializedName("certificate_id") val certificateId: String?,
            @SerializedName("certificate_number") val certificateNumber: String?,
            @SerializedName("background_url") val backgroundUrl: String?,
            @SerializedName("sale_id") val saleId: String?,
            @SerializedName("author_id") val authorId: String?,
            @SerializedName("author_name") val authorName: String?,
            @SerializedName("client_name") val clientName: String?,
            @SerializedName("client_id") val clientId: String?,
            @SerializedName("company_id") val companyId: String?
    )

    /**
     * Both has_more and the list are nullable, so callers must handle null separately from false
     * or an empty list.
     */
    data class WriteOffCertificatesData(
            @SerializedName("has_more") val hasMore: Boolean?,
            @SerializedName("data") val certificatesList: List<WriteOffCertificateData>?
    )
}
