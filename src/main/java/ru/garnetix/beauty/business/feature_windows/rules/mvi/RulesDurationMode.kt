/*
 * Models the duration setting as either the Auto singleton or a Manual value holding one of the
 * ManualDurationValue choices. Auto writes a placeholder int 1, which its creator reads and drops.
 * Manual's parcel is just the enum's name string. No tag marks which subtype was written, so the
 * reader must pick the matching CREATOR.
 */
package ru.garnetix.beauty.business.feature_windows.rules.mvi

import android.os.Parcel
import android.os.Parcelable

/**
 * Режим длительности: автоматический или ручной с заданным значением.
 */
public sealed class RulesDurationMode : Parcelable {
    public object Auto : RulesDurationMode() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<Auto> = object : Parcelable.Creator<Auto> {
            override fun createFromParcel(parcel: Parcel): Auto {
                parcel.readInt()
                return Auto
            }

            override fun newArray(size: Int): Array<Auto?> = arrayOfNulls(size)
        }
    }

    public data class Manual(
        public val value: ManualDurationValue = ManualDurationValue._30Mins,
    ) : RulesDurationMode() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Delegates to the enum, so Manual's layout follows ManualDurationValue's: for _1Hour
            // the parcel holds the string "_1Hour".
            value.writeToParcel(dest, flags)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<Manual> = object : Parcelable.Creator<Manual> {
                override fun createFromParcel(parcel: Parcel): Manual =
                    Manual(ManualDurationValue.CREATOR.createFromParcel(parcel))

                override fun newArray(size: Int): Array<Manual?> = arrayOfNulls(size)
            }
        }
    }
}
