package ru.garnetix.beauty.business.common.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A country with its phone code as GET country/list gives it: "iso" is the country tag, "value"
 * the name, "number_code" the code without "+", "number_used" and "number_max" the shortest and
 * longest number (code included), "number_mask" the input mask.
 */
@Parcelize
data class MobileCode(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("iso") var iso: String? = null,
    @SerializedName("value") var name: String? = null,
    @SerializedName("number_code") var clearCode: String = "",
    @SerializedName("number_mask") var mask: String? = null,
    @SerializedName("number_used") var limit: Int = 0,
    @SerializedName("number_max") var limitMax: Int = 0,
    @SerializedName("currency") var currency: String? = null,
    @SerializedName("flag") var flag: String? = null,
    @SerializedName("is_used") var used: Int = 0,
) : Parcelable {

    /**
     * The code with its "+", e.g. "+7" for the stored "7".
     */
    val code: String
        get() = "+$clearCode"

    /**
     * The iso, or the flag when no iso came.
     */
    val tag: String?
        get() = iso ?: flag

    /**
     * Only the value 1 counts as used.
     */
    val isUsed: Boolean
        get() = used == 1
}
