/*
 * Holds a channel's set and total counts and a list of icon strings, filled by Gson from the
 * annotated keys, and parcels them for passing between components.
 */
package ru.garnetix.beauty.business.common.entity.notification

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ChannelSettings(
        @SerializedName("set")
        val set: Int? = null,
        @SerializedName("total")
        val total: Int? = null,
        @SerializedName("icons")
        val icon: ArrayList<String>? = null,
        ) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (set == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(set)
        }
        if (total == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(total)
        }
        parcel.writeStringList(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChannelSettings> {
            override fun createFromParcel(parcel: Parcel): ChannelSettings {
                return ChannelSettings(parcel)
            }

            override fun newArray(size: Int): Array<ChannelSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
