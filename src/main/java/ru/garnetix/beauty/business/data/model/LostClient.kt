/*
 * Holds one lost client as read from JSON, with snake_case keys mapped through SerializedName, and
 * lets it pass between Android components as a Parcelable. writeToParcel and createFromParcel must
 * visit the fields in the same order and with the same types, so adding, removing or moving a
 * field means changing both. Nullable numbers are written as an int flag followed by the value,
 * while strings go through writeString, which carries null on its own.
 */
package ru.garnetix.beauty.business.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LostClient(
    val id: Long?,
    @SerializedName("user_id")
    val userId: Int?,
    @SerializedName("full_name")
    val fullName: String?,
    val phone: String?,
    val icon: String?,
    @SerializedName("icon_id")
    val iconId: Int?,
    @SerializedName("lastvizitdate")
    val lastVizitDate: String?,
    @SerializedName("appointment_count")
    val appointmentCount: String?,
    @SerializedName("is_delete")
    val isDelete: Boolean = false,
    @SerializedName("is_blacklist")
    val isBlackList: Boolean = false
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A present id writes flag 1 and then the long, and null writes only flag 0. For example,
        // id 42 gives 1, 42, and null gives 0.
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
        if (userId != null) {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        } else {
            parcel.writeInt(0)
        }
        // Strings need no flag, because writeString and readString keep null themselves.
        parcel.writeString(fullName)
        parcel.writeString(phone)
        parcel.writeString(icon)
        if (iconId != null) {
            parcel.writeInt(1)
            parcel.writeInt(iconId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(lastVizitDate)
        parcel.writeString(appointmentCount)
        // Booleans go out as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isDelete) 1 else 0)
        parcel.writeInt(if (isBlackList) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LostClient> {
        /**
         * Reads in exactly the write order, and each nullable number reads its flag first, so any
         * mismatch would shift every field that follows.
         */
        override fun createFromParcel(parcel: Parcel): LostClient {
            return LostClient(
                id = if (parcel.readInt() != 0) parcel.readLong() else null,
                userId = if (parcel.readInt() != 0) parcel.readInt() else null,
                fullName = parcel.readString(),
                phone = parcel.readString(),
                icon = parcel.readString(),
                iconId = if (parcel.readInt() != 0) parcel.readInt() else null,
                lastVizitDate = parcel.readString(),
                appointmentCount = parcel.readString(),
                isDelete = parcel.readInt() != 0,
                isBlackList = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LostClient?> {
            return arrayOfNulls(size)
        }
    }
}
