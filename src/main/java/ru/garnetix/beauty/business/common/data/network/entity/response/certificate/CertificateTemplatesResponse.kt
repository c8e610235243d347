/*
 * Describes the JSON shape of a certificate templates reply so that Gson can map it onto Kotlin
 * objects. The outer response hands its error and its list of templates to BaseArrayResponse. Each
 * template may nest a Backgrounds object, which holds one default image plus a list of images, and
 * may also nest a list of Price ranges. Every JSON key is bound through @SerializedName, so a
 * property can be renamed without changing the wire format, but the key strings must match the
 * server. All properties are nullable with null defaults, so a key missing from the JSON leaves
 * its property null.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.certificate

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

/**
 * Passes its constructor arguments straight to BaseArrayResponse and adds no state of its own. The
 * classes below are nested, not inner, so they keep no reference to an outer instance.
 */
class CertificateTemplatesResponse (
    error: ApiError,
    data: List<CertificateTemplateNM>
) : BaseArrayResponse<CertificateTemplatesResponse.CertificateTemplateNM>(error, data) {

        /**
         * A plain class, not a data class, so two templates with equal fields still differ under
         * equals and get no field-listing toString. Because every parameter has a default, Kotlin
         * also emits a no-argument constructor. Dates and prices arrive as strings, while ranges,
         * counts and ids arrive as numbers. The JSON key text_hidden is bound to hideText.
         */
        class CertificateTemplateNM (
            @SerializedName("background")
            val background: String? = null,

            @SerializedName("backgrounds")
            val backgrounds: Backgrounds? = null,

            @SerializedName("date_from")
            val dateFrom: String? = null,

            @SerializedName("date_from_range")
            val dateFromRange: Int? = null,

            @SerializedName("date_from_range_type_id")
            val dateFromRangeTypeId: Int? = null,

            @SerializedName("date_from_type_id")
            val dateFromTypeId: Int? = null,

            @SerializedName("date_to")
            val dateTo: String? = null,

            @SerializedName("date_to_range")
            val dateToRange: Int? = null,

            @SerializedName("date_to_range_type_id")
            val dateToRangeTypeId: Int? = null,

            @SerializedName("date_to_type_id")
            val dateToTypeId: Int? = null,

            @SerializedName("discount_absolute")
            val discountAbsolute: Float? = null,

            @SerializedName("discount_percent")
            val discountPercent: Int? = null,

            @SerializedName("id")
            val id: Int? = null,

            @SerializedName("is_online")
            val isOnline: Int? = null,

            @SerializedName("max_amount")
            val maxAmount: Int? = null,

            @SerializedName("price")
            val price: String? = null,

            @SerializedName("price_string")
            val priceString: String? = null,

            @SerializedName("price_type")
            val priceType: String? = null,

            @SerializedName("prices")
            val prices: List<Price>? = null,

            @SerializedName("selling_from")
            val sellingFrom: String? = null,

            @SerializedName("selling_to")
            val sellingTo: String? = null,

            @SerializedName("sold_amount")
            val soldAmount: Int? = null,

            @SerializedName("status_id")
            val statusId: Int? = null,

            @SerializedName("title")
            val title: String? = null,

            @SerializedName("type")
            val type: Int? = null,

            @SerializedName("used_for")
            val usedFor: Int? = null,

            @SerializedName("text_hidden")
            val hideText: String? = null,
        )

        /**
         * Holds one Default entry plus a list of BackgroundItem entries, and either may be absent.
         */
        data class Backgrounds (
            @SerializedName("default")
            val default: Default? = null,

            @SerializedName("list")
            val list: List<BackgroundItem>? = null
        )

        /**
         * blocked, default and id arrive as strings rather than booleans or numbers, so callers
         * must compare or parse them as text.
         */
        data class BackgroundItem (
            @SerializedName("blocked")
            val blocked: String? = null,

            @SerializedName("default")
            val default: String? = null,

            @SerializedName("id")
            val id: String? = null,

            @SerializedName("image_url")
            val imageUrl: String? = null
        )

        /**
         * Has the same four keys as BackgroundItem but is a separate type, so a value of one
         * cannot be passed where the other is expected.
         */
        data class Default (
            @SerializedName("blocked")
            val blocked: String? = null,

            @SerializedName("default")
            val default: String? = null,

            @SerializedName("id")
            val id: String? = null,

            @SerializedName("image_url")
            val imageUrl: String? = null
        )

        /**
         * Every field here, including ids and discounts, is a String, unlike the Float and Int
         * discounts on the template itself, so any arithmetic needs parsing first.
         */
        data class Price (
            @SerializedName("discount_absolute")
            val discountAbsolute: String? = null,

            @SerializedName("discount_percent")
            val discountPercent: String? = null,

            @SerializedName("id")
            val id: String? = null,

            @SerializedName("price_from")
            val priceFrom: String? = null,

            @SerializedName("price_to")
            val priceTo: String? = null,

            @SerializedName("price_type_id")
            val priceTypeId: String? = null,

            @SerializedName("template_id")
            val templateId: String? = null
        )
}
