/*
 * Models the server's answer listing certificate write-offs, pairing an ApiError with a page
 * object that Gson fills from JSON: a more-pages flag plus the write-off records.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response.certificate

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class WriteOffCertificatesResponse(error: ApiError, data: WriteOffCertificatesData) :
    BaseObjectResponse<WriteOffCertificatesResponse.WriteOffCertificatesData>(error, data) {

    /**
     * One write-off record, bound to snake_case JSON keys; every value, including the sum, is kept
     * as text, and only id is declared non-nullable.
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
        @SerializedName("company_id") val companyId: String?,
    )

    /**
     * The records come from the JSON key data; both fields are nullable, so an absent key leaves
     * them null.
     */
    data class WriteOffCertificatesData(
        @SerializedName("has_more") val hasMore: Boolean?,
        @SerializedName("data") val certificatesList: List<WriteOffCertificateData>?,
    )
}
