/*
 * Holds an id and a text value that Gson fills from the JSON keys "id" and "value", and lets them
 * be passed as a Parcelable. The Parcel constructor reads the int and then the string, in the same
 * order writeToParcel writes them.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OnlineEntryChapterTitle(
        @SerializedName("id")
        val id: Int,
        @SerializedName("value")
        val value: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString().toString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnlineEntryChapterTitle> {
        override fun createFromParcel(parcel: Parcel): OnlineEntryChapterTitle {
            return OnlineEntryChapterTitle(parcel)
        }

        override fun newArray(size: Int): Array<OnlineEntryChapterTitle?> {
            return arrayOfNulls(size)
        }
    }
}
