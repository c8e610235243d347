/*
 * MailingStatus describes one status option with id, name, value, color and a mutable selection
 * flag. It parcels these fields in declaration order, and createFromParcel reads them back by
 * position.
 */
package ru.garnetix.beauty.business.common.entity.massmailing

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MailingStatus(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String = "",
        @SerializedName("value") val value: String = "",
        @SerializedName("color") val color: String = "",
        var isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(value)
        dest.writeString(color)
        // The Boolean is stored as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MailingStatus> {
        override fun createFromParcel(parcel: Parcel): MailingStatus = MailingStatus(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0)
        override fun newArray(size: Int): Array<MailingStatus?> = arrayOfNulls(size)
    }
}
