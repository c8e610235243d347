package ru.garnetix.beauty.business.common.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * A country the phone fields offer: its calling code, number mask and lengths. The JSON keys
 * differ from the names: "value" fills name, "number_code" clearCode, "number_used" limit and
 * "number_max" limitMax.
 */
@Parcelize
data class MobileCode(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("iso") val iso: String? = null,
    @SerializedName("value") val name: String = "",
    @SerializedName("number_code") val clearCode: String? = null,
    @SerializedName("number_mask") val mask: String? = null,
    @SerializedName("number_max") val limitMax: Int = 0,
    @SerializedName("number_used") val limit: Int = 0,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("flag") val flag: String? = null,
    @SerializedName("is_used") val used: Int = 0
) : Parcelable {

    /**
     * The calling code with "+", so a stored "7" becomes "+7".
     */
    val code: String
        get() = "+" + (clearCode ?: "")

    /**
     * The iso code; the flag when no iso code was sent.
     */
    val tag: String?
        get() = iso ?: flag

    /**
     * True only when the stored value is exactly 1.
     */
    val isUsed: Boolean
        get() = used == 1
}
