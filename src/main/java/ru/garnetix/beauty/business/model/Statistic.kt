/*
 * Holds rating statistics, read from JSON or a Parcel: the counts for one to five stars as
 * strings, the total count and the rating. The star counts come from the nested stars object,
 * keyed by the strings 1 to 5.
 */
package ru.garnetix.beauty.business.model

import android.os.Parcel
import android.os.Parcelable

import ru.garnetix.beauty.business.common.utils.json.JSON

class Statistic : Parcelable{

    var one: String
    var two: String
    var three: String
    var four: String
    var five: String

    var count: Int = 0
    var rating: Float = 0.toFloat()

    constructor(json: JSON) {
        // When getString gives null for a star key, the field falls back to "0", so none of the
        // five star fields is null.
        one = json.getJSONObject("stars").getString("1") ?: "0"
        two = json.getJSONObject("stars").getString("2") ?: "0"
        three = json.getJSONObject("stars").getString("3") ?: "0"
        four = json.getJSONObject("stars").getString("4") ?: "0"
        five = json.getJSONObject("stars").getString("5") ?: "0"
        count = json.getInt("count")
        rating = json.getFloat("rating")
    }

    constructor(parcel: Parcel) {
        one = parcel.readString().toString()
        two = parcel.readString().toString()
        three = parcel.readString().toString()
        four = parcel.readString().toString()
        five = parcel.readString().toString()
        count = parcel.readInt()
        rating = parcel.readFloat()
    }

    /**
     * Writes the five star strings, then count, then rating; the Parcel constructor reads them
     * back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(one)
        parcel.writeString(two)
        parcel.writeString(three)
        parcel.writeString(four)
        parcel.writeString(five)
        parcel.writeInt(count)
        parcel.writeFloat(rating)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Statistic> {
        override fun createFromParcel(parcel: Parcel): Statistic {
            return Statistic(parcel)
        }

        override fun newArray(size: Int): Array<Statistic?> {
            return arrayOfNulls(size)
        }
    }
}
