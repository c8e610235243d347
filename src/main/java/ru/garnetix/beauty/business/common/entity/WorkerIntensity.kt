/*
 * Holds per-date intensity data for one worker, parsed by Gson and passed between Android
 * components as a Parcelable. The field sequence written in writeToParcel must match the reads in
 * CREATOR.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class WorkerIntensity(
        @SerializedName("date") val date: String,
        @SerializedName("master") val workerId: Int = 0,
        @SerializedName("intensity") val intensity: Float?,
        @SerializedName("count") val count: Int = 0,
        @SerializedName("old") val old: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(date)
            writeInt(workerId)
            // A null intensity writes only the flag 0, and a present one writes 1 and then the
            // float. The reader checks the flag before deciding whether to read a float.
            if (intensity == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(intensity)
            }
            writeInt(count)
            // old is stored as an int, and any non-zero value reads back as true.
            writeInt(if (old) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<WorkerIntensity> {
        /**
         * Arguments are read in declaration order, so they line up with writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = WorkerIntensity(
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() != 0) {
                    parcel.readFloat()
                } else null,
                parcel.readInt(),
                parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<WorkerIntensity?> = arrayOfNulls(size)
    }
}
