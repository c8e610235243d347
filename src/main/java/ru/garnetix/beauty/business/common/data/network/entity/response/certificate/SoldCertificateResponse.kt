/*
 * Maps a server reply about a sold certificate into nested objects for Gson. BaseObjectResponse
 * receives the ApiError and a SoldCertificateData, which pairs a certificate record with a client
 * record. Every field is nullable and bound to an explicit snake_case JSON key, so absent keys
 * arrive as null instead of breaking parsing, and callers must null-check each value.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.certificate

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class SoldCertificateResponse(error: ApiError, data: SoldCertificateResponse.SoldCertificateData) : BaseObjectResponse<SoldCertificateResponse.SoldCertificateData>(error, data) {

    /**
     * Either part is null when the reply omits cert or client.
     */
    data class SoldCertificateData(

        @SerializedName("cert")
        val cert: CertNM?,

        @SerializedName("client")
        val client: ClientNM?
    )

    /**
     * Money values such as amount, amount_left and sold_price stay strings, so arithmetic must
     * parse them first; dates also stay unparsed strings, and the *_type integers pass through as
     * raw codes.
     */
    data class CertNM(

        @SerializedName("active_from")
        val activeFrom: String?,

        @SerializedName("active_to")
        val activeTo: String?,

        @SerializedName("amount")
        val amount: String?,

        @SerializedName("amount_left")
        val amountLeft: String?,

        @SerializedName("author_name")
        val authorName: String?,

        @SerializedName("date_from")
        val dateFrom: String?,

        @SerializedName("date_from_range")
        val dateFromRange: Int?,

        @SerializedName("date_from_range_type")
        val dateFromRangeType: Int?,

        @SerializedName("date_from_type")
        val dateFromType: Int?,

        @SerializedName("date_to_range")
        val dateToRange: Int?,

        @SerializedName("date_to_range_type")
        val dateToRangeType: Int?,

        @SerializedName("id")
        val id: Int?,

        @SerializedName("price_string")
        val priceString: String?,

        @SerializedName("receiver_email")
        val receiverEmail: String?,

        @SerializedName("receiver_phone")
        val receiverPhone: String?,

        @SerializedName("sold_at")
        val soldAt: String?,

        @SerializedName("sold_price")
        val soldPrice: String?,

        @SerializedName("template_id")
        val templateId: Int?,

        @SerializedName("title")
        val title: String?,

        @SerializedName("type")
        val type: Int?
    )

    /**
     * The id here is a String, unlike the Int id on CertNM, so the two ids cannot be compared
     * directly.
     */
    data class ClientNM(

        @SerializedName("id")
        val id: String?,

        @SerializedName("image")
        val image: String?,

        @SerializedName("phone")
        val phone: String?,

        @SerializedName("username")
        val username: String?
    )
}
