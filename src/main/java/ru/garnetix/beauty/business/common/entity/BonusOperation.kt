/*
 * Holds one bonus operation as Gson maps it from JSON keys and passes it between Android
 * components as a Parcelable; two computed properties turn its string dates into epoch
 * milliseconds.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * The property date is filled from the JSON key insert; paymentSum and description default to
 * empty strings, while the other strings default to null.
 */
@Parcelize
data class BonusOperation(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("client_id") var clientId: Long = 0L,
    @SerializedName("sale_id") var saleId: Int = 0,
    @SerializedName("document_id") var documentId: Int = 0,
    @SerializedName("bonus_id") var bonusId: Int = 0,
    @SerializedName("operationName") var operationName: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("insert") var date: String? = null,
    @SerializedName("datetime") var datetime: String? = null,
    @SerializedName("lifetime") var lifetime: String? = null,
    @SerializedName("sum") var sum: String? = null,
    @SerializedName("cashback") var cashback: String? = null,
    @SerializedName("payment_sum") var paymentSum: String? = "",
    @SerializedName("username") var username: String? = null,
    @SerializedName("bonus_name") var bonusName: String? = null,
    @SerializedName("description") var description: String? = ""
) : Parcelable {
    /**
     * Recomputed from datetime on each read, so assigned values are ignored and it is left out of
     * the parcel; a null datetime yields the current time.
     */
    @IgnoredOnParcel
    var dateLong: Long = 0L
        get() = datetime?.let { DateUtil.getMillisWithTime(it) } ?: System.currentTimeMillis()
    /**
     * Same as dateLong, but lifetime is parsed by getMillis instead of getMillisWithTime.
     */
    @IgnoredOnParcel
    var lifetimeLong: Long = 0L
        get() = lifetime?.let { DateUtil.getMillis(it) } ?: System.currentTimeMillis()

    /**
     * Leaves all ids at zero and sets only type and a username looked up from a string resource.
     */
    constructor(type: String) : this() {
        this.username = App.getStr(R.string.non_checked)
        this.type = type
    }

}
