/*
 * Describes a currency by id, abbreviation and title, any of which may be null. Gson parses it
 * from JSON, and it is passed between Android components as a Parcelable.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Currency(@SerializedName("id") var id: String? = null,
                    @SerializedName("abbr") val abbr: String? = null,
                    @SerializedName("title") val title: String? = null) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Currency> {
            override fun createFromParcel(parcel: Parcel) = Currency(
                    id = parcel.readString(),
                    abbr = parcel.readString(),
                    title = parcel.readString()
            )

            override fun newArray(size: Int): Array<Currency?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(abbr)
        dest.writeString(title)
    }

    override fun describeContents() = 0

    /**
     * Joins the three fields with commas and prints null for any missing one, so id 1, abbr X and
     * no title give 1,X,null.
     */
    override fun toString(): String {
        return "$id,$abbr,$title"
    }
}
