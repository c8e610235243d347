/*
 * Holds one entry of a step sequence: a display label and an integer fragmentID naming the step
 * kind, parcelled field by field.
 */
package ru.garnetix.beauty.business.common.entity.sequence

import android.os.Parcel
import android.os.Parcelable

/**
 * Step() yields a null label and fragmentID 0, which none of the constants below uses.
 */
class Step(val label: String? = null, val fragmentID: Int = 0) : Parcelable {
    override fun toString(): String {
        return fragmentID.toString()
    }

    override fun describeContents() = 0

    /**
     * Field order here must match CREATOR, which reads the string first and then the int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeInt(fragmentID)
    }

    companion object {
        const val CHOOSE_WORKERS = 21
        const val CHOOSE_CLIENT = 26
        const val CHOOSE_SERVICES = 2421
        const val WORKERS_SINGLE = 86
        const val WORKERS_MULTIPLE = 83
        const val TIME_MULTIPLE = 92
        const val SERVICES_MULTIPLE = 84
        @JvmField
        val CREATOR = object : Parcelable.Creator<Step> {
            override fun createFromParcel(parcel: Parcel) = Step(parcel.readString(), parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<Step>(size)
        }
    }
}
