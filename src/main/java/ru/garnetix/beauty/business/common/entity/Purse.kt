/*
 * A CashBox variant for a payment purse, with Gson-mapped type, number, email and phone, where the
 * phone can be split into a calling code and the rest. code asks PhoneFormat for the calling code,
 * and clearPhone cuts that many characters off the front. The parcel code writes a presence flag
 * before the nullable type.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.utils.phoneformat.PhoneFormat

class Purse : CashBox {
    @SerializedName(value = "purse_type_id")
    var type: Int? = null

    @SerializedName(value = "purse_number")
    var number: String? = null

    @SerializedName(value = "purse_email")
    var email: String? = null

    @SerializedName(value = "purse_phone")
    var phone: String? = null

    /**
     * A phone of three characters or fewer gives null without any lookup.
     */
    val code: String? get() = phone?.takeIf { !it.isNullOrEmpty() && it.length > 3 }?.let {
        PhoneFormat.getInstance().findCallingCodeInfo(it)?.callingCode
    }

    val clearPhone: String? get() = phone?.let {
        // Cuts by length, not by matching text, so with a two-character code 4951234 becomes
        // 51234. With no code the phone is returned whole.
        it.subSequence(code?.length ?: 0, it.length).toString()
    }

    constructor(
        type: Int? = null,
        number: String? = null,
        email: String? = null,
        phone: String? = null
    ) {
        this.type = type
        this.number = number
        this.email = email
        this.phone = phone
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks a null type, and 1 is followed by the value, which createFromParcel reads back
        // in the same order.
        type.let { if (it == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } }
        parcel.writeString(number)
        parcel.writeString(email)
        parcel.writeString(phone)
    }

    companion object CREATOR : Parcelable.Creator<Purse> {
        override fun createFromParcel(parcel: Parcel): Purse {
            return Purse(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Purse?> {
            return arrayOfNulls(size)
        }
    }
}
