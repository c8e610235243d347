/*
 * Holds one mailing recipient, filled by Gson from the JSON keys in the annotations, and passes it
 * between Android components as a Parcelable. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them. CREATOR is the static field the platform looks up to
 * rebuild instances and arrays, so reordering a write without the matching read shifts every later
 * field.
 */
package ru.garnetix.beauty.business.common.entity.massmailing

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Receiver(
    @SerializedName("id") val id: Int,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("full_name") val fullName: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("icon") val icon: String?,
    @SerializedName("icon_id") val iconId: Int,
    @SerializedName("is_delete") val isDelete: Boolean,
    @SerializedName("mailing_status") val mailingStatus: String,
    @SerializedName("mailing_status_color") val mailingStatusColor: String,
    @SerializedName("recipient_id") val recipientId: String,
    ) : Parcelable {
    /**
     * Every string except icon is unwrapped with !!, so a parcel holding null for fullName, phone,
     * mailingStatus, mailingStatusColor or recipientId throws here; only icon may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(userId)
        parcel.writeString(fullName)
        parcel.writeString(phone)
        parcel.writeString(icon)
        parcel.writeInt(iconId)
        // The Boolean is stored as 1 or 0 and read back as readInt() != 0.
        parcel.writeInt(if (isDelete) 1 else 0)
        parcel.writeString(mailingStatus)
        parcel.writeString(mailingStatusColor)
        parcel.writeString(recipientId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Receiver> {
            override fun createFromParcel(parcel: Parcel): Receiver {
                return Receiver(parcel)
            }

            override fun newArray(size: Int): Array<Receiver?> {
                return arrayOfNulls(size)
            }
        }
    }
}
