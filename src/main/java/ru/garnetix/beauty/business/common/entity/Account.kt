/*
 * Carries bank account details deserialized by Gson under their JSON keys and made Parcelable for
 * passing between Android components. writeToParcel emits the seven strings in constructor
 * parameter order, and the nested creator reads them back in that same order, so reordering either
 * side shifts every value into the wrong field.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Account(
    @SerializedName("rasch_account")
    var accountNumber: String? = null,

    @SerializedName("koresp_account")
    var correspondNumber: String? = null,

    @SerializedName("bik")
    var bic: String? = null,

    @SerializedName("city")
    var city: String? = null,

    @SerializedName("name")
    var bankName: String? = null,

    @SerializedName("inn")
    var tin: String? = null,

    @SerializedName("kpp")
    var kpp: String? = null

) : CashBox() {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Null fields survive the round trip because Parcel's writeString accepts null and readString
     * returns it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountNumber)
        dest.writeString(correspondNumber)
        dest.writeString(bic)
        dest.writeString(city)
        dest.writeString(bankName)
        dest.writeString(tin)
        dest.writeString(kpp)
    }

    class Creator : Parcelable.Creator<Account> {
        override fun createFromParcel(parcel: Parcel): Account {
            // Arguments are positional: the first string read becomes accountNumber and the last
            // becomes kpp.
            return Account(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Account?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Account> = Creator()
    }
}
