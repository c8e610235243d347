/*
 * Carries a client record parsed from JSON, mapping its snake_case keys to fields through
 * SerializedName. It can travel between Android components as a Parcelable, and toClient turns it
 * into a Client. CREATOR must read values in exactly the order writeToParcel writes them: id,
 * userId, three strings, iconId, two more strings, then the two flags.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LostClient(
    val id: Int?,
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

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LostClient> {
            // Kotlin evaluates the arguments left to right, so the reads follow the write order.
            // For a null id the flag 0 is read and no value follows it, so the next readInt is
            // already the userId flag.
            override fun createFromParcel(parcel: Parcel) =
                LostClient(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0

                )

            override fun newArray(size: Int): Array<LostClient?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    // Nullable ints are written as a presence flag followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (id == null) writeInt(0) else {
            writeInt(1)
            writeInt(id!!)
        }

        if (userId == null) writeInt(0) else {
            writeInt(1)
            writeInt(userId!!)
        }
        writeString(fullName)
        writeString(phone)
        writeString(icon)
        if (iconId == null) writeInt(0) else {
            writeInt(1)
            writeInt(iconId!!)
        }
        writeString(lastVizitDate)
        writeString(appointmentCount)
        // Booleans are stored as 1 or 0 and read back as true for any nonzero int.
        writeInt(if (isDelete) 1 else 0)
        writeInt(if (isBlackList) 1 else 0)
    }
}

/**
 * Null ints become 0, and iconId becomes text, so a null iconId gives "0". An appointmentCount of
 * "12" gives 12, null or empty gives 0, and non-numeric text makes toInt throw
 * NumberFormatException. isBlackList maps to 1 or 0.
 */
fun LostClient.toClient() =
    Client(
        id ?: 0,
        userId ?: 0,
        fullName,
        phone,
        icon,
        (iconId ?: 0).toString(),
        lastVizitDate,
        isDelete,
        if (appointmentCount.isNullOrEmpty()) 0 else appointmentCount!!.toInt(),
        if (isBlackList) 1 else 0
    )
