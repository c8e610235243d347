/*
 * Describes a certificate template price whose amounts are all kept as strings, with Gson mapping
 * snake_case JSON keys onto the fields. It is parcelled as seven strings in constructor order, and
 * CREATOR reads them back in that order.
 */
package ru.garnetix.beauty.business.common.entity.certificate

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TemplatePrice(
    val id: String = "",
    @SerializedName("template_id") val templateId: String? = null,
    @SerializedName("price_type_id") val priceTypeId: String = "1",
    @SerializedName("price_from") var priceFrom: String = "0",
    @SerializedName("price_to") var priceTo: String = "0",
    @SerializedName("discount_percent") var discountPercent: String = "0",
    @SerializedName("discount_absolute") var discountAbsolute: String = "0"
) : Parcelable {
    /**
     * Declared in the body, so it is left out of the data class equals, copy and toString, and it
     * is not parcelled.
     */
    var discountType: Int = 0

    /**
     * Parses both strings each time it is read, so "1000" minus "150" gives "850.0". A non-numeric
     * string throws NumberFormatException.
     */
    val priceWithDiscount: String
        get() = (priceFrom.toFloat() - discountAbsolute.toFloat()).toString()

    /**
     * discountType is not parcelled, so it is 0 after a round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(templateId)
        dest.writeString(priceTypeId)
        dest.writeString(priceFrom)
        dest.writeString(priceTo)
        dest.writeString(discountPercent)
        dest.writeString(discountAbsolute)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TemplatePrice> {
        /**
         * A null string read back is replaced by its constructor default, except templateId, which
         * stays null.
         */
        override fun createFromParcel(parcel: Parcel) = TemplatePrice(
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString() ?: "1",
            parcel.readString() ?: "0",
            parcel.readString() ?: "0",
            parcel.readString() ?: "0",
            parcel.readString() ?: "0"
        )

        override fun newArray(size: Int): Array<TemplatePrice?> = arrayOfNulls(size)
    }
}
