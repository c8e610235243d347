/*
 * Models a sold-certificates API response that Gson fills by matching the SerializedName keys. The
 * outer class hands an error and a SoldCertificatesData payload to BaseObjectResponse. The payload
 * holds a list of Cert entries, a has_more flag and aggregate Stats, and each Cert may embed its
 * own Template. Every field is nullable, so a key missing from the JSON leaves null instead of
 * failing the parse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.certificate

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class SoldCertificatesResponse(
    error: ApiError,
    data: SoldCertificatesData
) : BaseObjectResponse<SoldCertificatesResponse.SoldCertificatesData>(error, data) {

    data class SoldCertificatesData(
        @SerializedName("certs")
        val certs: List<Cert>?,
        @SerializedName("has_more")
        val hasMore: Boolean?,
        @SerializedName("stats")
        val stats: Stats?
    )

    /**
     * Amounts, count and price arrive as strings, so callers must convert them before doing any
     * arithmetic.
     */
    data class Stats(
        @SerializedName("amount")
        val amount: String?,
        @SerializedName("amount_left")
        val amountLeft: String?,
        @SerializedName("count")
        val count: String?,
        @SerializedName("price")
        val price: String?
    )

    /**
     * Dates and money stay raw strings. The status and template identifiers stay plain integers,
     * with no mapping applied.
     */
    data class Cert(
        @SerializedName("active_from")
        val activeFrom: String?,
        @SerializedName("active_to")
        val activeTo: String?,
        @SerializedName("amount")
        val amount: String?,
        @SerializedName("amount_left")
        val amountLeft: String?,
        @SerializedName("background")
        val background: String?,
        @SerializedName("id")
        val id: Int?,
        @SerializedName("number")
        val number: String?,
        @SerializedName("sold_at")
        val soldAt: String?,
        @SerializedName("sold_price")
        val soldPrice: String?,
        @SerializedName("status_id")
        val statusId: Int?,
        @SerializedName("template")
        val template: Template?,
        @SerializedName("template_id")
        val templateId: Int?
    )

    data class Template(
        @SerializedName("date_to_range")
        val dateToRange: Int?,
        @SerializedName("date_to_range_type_id")
        val dateToRangeTypeId: Int?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("used_for")
        val usedFor: Int?
    )
}
