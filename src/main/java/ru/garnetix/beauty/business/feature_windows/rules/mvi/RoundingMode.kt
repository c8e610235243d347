/*
 * Models the rounding choice as a sealed class of four singletons, one per mode. Each singleton
 * writes a lone int 1, and its creator reads and drops that int, so reads stay aligned with
 * writes. The written int is the same for every mode, so it never identifies the mode: the result
 * depends only on which subtype's CREATOR the reader calls.
 */
package ru.garnetix.beauty.business.feature_windows.rules.mvi

import android.os.Parcel
import android.os.Parcelable

/**
 * Способ округления: выключено, до 15, 30 или 60 минут.
 */
public sealed class RoundingMode : Parcelable {
    public object Off : RoundingMode() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Placeholder payload. createFromParcel must read it back so that the next field in
            // the same parcel starts where expected.
            dest.writeInt(1)
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<Off> = object : Parcelable.Creator<Off> {
            override fun createFromParcel(parcel: Parcel): Off {
                // The value is discarded. The singleton is returned so that identity checks
                // against Off still hold after a round trip.
                parcel.readInt()
                return Off
            }

            override fun newArray(size: Int): Array<Off?> = arrayOfNulls(size)
        }
    }

    public object To15Min : RoundingMode() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<To15Min> = object : Parcelable.Creator<To15Min> {
            override fun createFromParcel(parcel: Parcel): To15Min {
                parcel.readInt()
                return To15Min
            }

            override fun newArray(size: Int): Array<To15Min?> = arrayOfNulls(size)
        }
    }

    public object To30Min : RoundingMode() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<To30Min> = object : Parcelable.Creator<To30Min> {
            override fun createFromParcel(parcel: Parcel): To30Min {
                parcel.readInt()
                return To30Min
            }

            override fun newArray(size: Int): Array<To30Min?> = arrayOfNulls(size)
        }
    }

    public object To60Min : RoundingMode() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<To60Min> = object : Parcelable.Creator<To60Min> {
            override fun createFromParcel(parcel: Parcel): To60Min {
                parcel.readInt()
                return To60Min
            }

            override fun newArray(size: Int): Array<To60Min?> = arrayOfNulls(size)
        }
    }
}
