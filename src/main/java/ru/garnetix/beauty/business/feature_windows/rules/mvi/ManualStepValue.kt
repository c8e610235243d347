/*
 * Holds eight manual step choices with the same constants and the same name-string parcel format
 * as ManualDurationValue, but as a separate type.
 */
package ru.garnetix.beauty.business.feature_windows.rules.mvi

import android.os.Parcel
import android.os.Parcelable

public enum class ManualStepValue : Parcelable {
    _30Mins, _1Hour, _1Hour30Mins, _2Hour, _2Hour30Mins, _3Hour, _3Hour30Mins, _4Hour;

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ManualStepValue> =
            object : Parcelable.Creator<ManualStepValue> {
                // Reads exactly the one string that writeToParcel wrote. A null or unknown name
                // throws instead of falling back to a default.
                override fun createFromParcel(parcel: Parcel): ManualStepValue = valueOf(parcel.readString()!!)
                override fun newArray(size: Int): Array<ManualStepValue?> = arrayOfNulls(size)
            }
    }
}
