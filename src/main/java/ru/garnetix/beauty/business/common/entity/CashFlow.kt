/*
 * Carries one cash-flow article with its sum kept as text. Gson fills it from JSON, and it is
 * parcelled in the order id, sum, name.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CashFlow(
    @SerializedName("article_id")
    var id: Int = 0,
    @SerializedName("sum")
    var sum: String = "",
    @SerializedName("name")
    var name: String = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(sum)
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CashFlow> {
        override fun createFromParcel(parcel: Parcel): CashFlow {
            return CashFlow(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CashFlow?> {
            return arrayOfNulls(size)
        }
    }
}
