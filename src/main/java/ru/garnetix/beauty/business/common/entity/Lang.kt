/*
 * Moves a language's id and display name through a Parcel by hand: writeToParcel writes id then
 * description and CREATOR reads them back in that order, so both must change together.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A language the notifications can be sent in; description is its display name.
 */
data class Lang(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("description") val description: String? = null
) : Parcelable {

    companion object {
        /**
         * Makes CREATOR a static field, the name Android looks up to rebuild the object.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Lang> {
            override fun createFromParcel(parcel: Parcel) = Lang(
                id = parcel.readInt(),
                description = parcel.readString()
            )

            override fun newArray(size: Int): Array<Lang?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(description)
    }

    override fun describeContents() = 0
}
