/*
 * Carries three label strings for bad, neutral and well marks, filled from the JSON keys of the
 * same names, and passes them between components as a Parcelable.
 */
package ru.garnetix.beauty.business.common.entity.review

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RatingMarksData(
        @SerializedName("bad")
        val badMarkText: String = "",
        @SerializedName("neutral")
        val neutralMarkText: String = "",
        @SerializedName("well")
        val wellMarkText: String = "") : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the three strings in declaration order, which is the order createFromParcel reads
     * them back. The !! on each read relies on these non-null fields never having been written as
     * null.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(badMarkText)
        parcel.writeString(neutralMarkText)
        parcel.writeString(wellMarkText)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RatingMarksData> = object : Parcelable.Creator<RatingMarksData> {
            override fun createFromParcel(parcel: Parcel): RatingMarksData {
                return RatingMarksData(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(i: Int): Array<RatingMarksData?> {
                return arrayOfNulls(i)
            }
        }
    }
}
