/*
 * Holds a type, a date and a count that Gson reads from JSON and that moves between Android
 * components as a Parcelable; type and date stay nullable through the parcel round trip.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Lifetime(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("date")
    var date: String? = null,
    @SerializedName("count")
    var count: Int = 1
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(date)
        dest.writeInt(count)
    }

    companion object CREATOR : Parcelable.Creator<Lifetime> {
        /**
         * Reads in the order writeToParcel wrote them: type, date, count; a null string that was
         * written comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): Lifetime {
            return Lifetime(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Lifetime?> = arrayOfNulls(size)
    }

}
