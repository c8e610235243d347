/*
 * Describes a bank card from JSON and makes it Parcelable, writing the two strings and then the
 * optional card type.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BankCard(
    @SerializedName("card_number")
    val cardNumber: String? = null,

    @SerializedName("bank_name")
    val bankName: String? = null,

    @SerializedName("card_type_id")
    val type: Int? = null

) : CashBox() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardNumber)
        dest.writeString(bankName)
        // The nullable type is preceded by a presence flag: null writes only 0, while type 3
        // writes 1 and then 3.
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(type)
        }
    }

    class Creator : Parcelable.Creator<BankCard> {
        override fun createFromParcel(parcel: Parcel): BankCard {
            // The reader mirrors the writer: a flag of 0 yields null without reading further, and
            // any other flag reads the next int as the type.
            return BankCard(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BankCard?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BankCard> = Creator()
    }
}
