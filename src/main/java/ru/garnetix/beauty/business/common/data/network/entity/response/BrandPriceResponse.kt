/*
 * Describes the pricing reply. Gson fills BrandPrice from snake_case JSON keys in three groups: a
 * "dev" price, link and description; an "upd" price, link, title and description; and a shared
 * currency and general description.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class BrandPriceResponse(
    error: ApiError,
    data: BrandPrice
) : BaseObjectResponse<BrandPriceResponse.BrandPrice>(error, data) {

    /**
     * All nine fields are non-null Strings without defaults. Prices arrive as text and are not
     * parsed into numbers here, so any formatting must pair them with currency.
     */
    class BrandPrice(
        @SerializedName("dev_price") val devPrice: String,
        @SerializedName("dev_link") val devLink: String,
        @SerializedName("dev_description") val devDescription: String,
        @SerializedName("upd_price") val updPrice: String,
        @SerializedName("upd_link") val updLink: String,
        @SerializedName("upd_title") val updTitle: String,
        @SerializedName("upd_description") val updDescription: String,
        @SerializedName("currency") val currency: String,
        @SerializedName("description") val description: String
    )
}
