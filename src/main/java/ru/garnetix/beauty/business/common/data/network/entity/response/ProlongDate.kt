/*
 * Holds a single date string under the "date" JSON key and can be passed through a Parcel, where
 * it is written and read back as one string.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ProlongDate(
    @SerializedName("date") var date : String
) : Parcelable {

    /**
     * If the parcel yields a null string, toString turns it into the text "null" rather than
     * failing.
     */
    constructor(parcel: Parcel) : this(parcel.readString().toString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProlongDate> {
        override fun createFromParcel(parcel: Parcel): ProlongDate {
            return ProlongDate(parcel)
        }

        override fun newArray(size: Int): Array<ProlongDate?> {
            return arrayOfNulls(size)
        }
    }
}
