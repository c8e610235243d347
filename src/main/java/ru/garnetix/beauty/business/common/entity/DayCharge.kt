/*
 * Carries a day's entry count and float intensity between components as a Parcelable. It can be
 * built directly or from a WorkerIntensity.
 */
package ru.garnetix.beauty.business.common.entity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

data class DayCharge(
        var entryCount : Int = 0,
        var intensity: Float = 0f
) : Parcelable {

    constructor(workerIntensity: WorkerIntensity) : this() {
        // A null intensity from WorkerIntensity becomes 0f, so this object never holds null.
        intensity = workerIntensity.intensity ?: 0f
        entryCount = workerIntensity.count
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DayCharge> = Creator()
    }

    class Creator : Parcelable.Creator<DayCharge> {
        @SuppressLint("ParcelClassLoader")
        override fun createFromParcel(parcel: Parcel): DayCharge = DayCharge(
                entryCount = parcel.readInt(),
                intensity = parcel.readFloat()
        )

        override fun newArray(size: Int): Array<DayCharge?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the int and then the float, the same order createFromParcel reads them in.
        dest.writeInt(entryCount)
        dest.writeFloat(intensity)
    }
}
