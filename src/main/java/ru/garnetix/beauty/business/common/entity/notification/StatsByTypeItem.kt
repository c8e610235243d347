/*
 * Holds per-type message statistics: an id, name, value and icon, plus sent, waiting and failed
 * counts, all nullable. It is Parcelable. A plain int cannot hold null, so each nullable Int is
 * written as a flag: 0 for null, or 1 followed by the value. Strings go straight through
 * writeString. createFromParcel must mirror this exact sequence.
 */
package ru.garnetix.beauty.business.common.entity.notification

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class StatsByTypeItem(
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("value")
        val value: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("sended")
        val sended: Int? = null, // Количество отпрвленных по этому типу сообщений
        @SerializedName("waiting")
        val waiting: Int? = null, // Количество сообщений, поставленных на отправку этим способом
        @SerializedName("failed")
        val failed: Int? = null, // Количество сообщений, у которых возникли проблемы при отправке
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // id is a val, so Kotlin smart-casts it to Int in the else branch, which lets writeInt
        // accept it.
        when (id) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(id)
            }
        }
        dest.writeString(name)
        dest.writeString(value)
        dest.writeString(icon)
        when (sended) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(sended)
            }
        }
        when (waiting) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(waiting)
            }
        }
        when (failed) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(failed)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<StatsByTypeItem> {
        override fun createFromParcel(parcel: Parcel): StatsByTypeItem {
            // Each if reads the flag first and reads a value only when the flag is not 0. For id
            // null and sended 7, the stream holds 0, the three strings, then 1 and 7. Arguments
            // are evaluated left to right, which keeps the reads in step with the writes.
            return StatsByTypeItem(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<StatsByTypeItem?> {
            return arrayOfNulls(size)
        }
    }
}
