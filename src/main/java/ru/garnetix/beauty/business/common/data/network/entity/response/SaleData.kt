/*
 * Holds one sale record whose fields are bound to JSON keys by Gson annotations, and lets it be
 * passed between Android components as a Parcelable. The secondary constructor and writeToParcel
 * must handle the same six fields in the same order, because a Parcel stores values by position
 * and not by name.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.data.network.entity.Data

data class SaleData(

    @SerializedName("id")
    val id: Long,

    @SerializedName("services")
    val services: Float?,

    @SerializedName("discount")
    val discount: String?,

    @SerializedName("pay")
    val pay: Float?,

    @SerializedName("paid")
    val paid: Float,

    @SerializedName("datetime")
    val datetime: String?

) : Data(), Parcelable {

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Reordering one method
     * but not the other shifts every later value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readInt().let {
                // An int of 0 means services was null, so no float follows and the next read is
                // discount. Any other int means a float follows.
                if (it == 0) null
                else parcel.readFloat()
            },
            parcel.readString(),
            parcel.readInt().let {
                if (it == 0) null
                else parcel.readFloat()
            },
            parcel.readFloat(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // Each nullable float is preceded by an int presence flag. For example, services = null
        // writes only 0, while services = 12.5 writes 1 and then 12.5, which matches the check in
        // the constructor.
        if (services == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeFloat(services)
        }
        parcel.writeString(discount)
        if (pay == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeFloat(pay)
        }
        // paid is non-null, so it is written without a flag.
        parcel.writeFloat(paid)
        parcel.writeString(datetime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SaleData> {
        override fun createFromParcel(parcel: Parcel): SaleData {
            return SaleData(parcel)
        }

        override fun newArray(size: Int): Array<SaleData?> {
            return arrayOfNulls(size)
        }
    }

}
