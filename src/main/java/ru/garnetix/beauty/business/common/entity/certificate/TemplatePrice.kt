package ru.garnetix.beauty.business.common.entity.certificate

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TemplatePrice(
    val id: String = "",
    @SerializedName("template_id") val templateId: String? = null,
    @SerializedName("price_type_id") val priceTypeId: String = "1",
    @SerializedName("price_from") var priceFrom: String = "0",
    @SerializedName("price_to") var priceTo: String = "0",
    @SerializedName("discount_percent") var discountPercent: String = "0",
    @SerializedName("discount_absolute") var discountAbsolute: String = "0"
) : Parcelable {
    var discountType: Int = 0

    /**
     * Throws NumberFormatException on non-numeric strings; "100" minus "15" gives "85.0".
     */
    val priceWithDiscount: String
        get() = (priceFrom.toFloat() - discountAbsolute.toFloat()).toString()
}
