/*
 * Makes the two-value mode an Android `Parcelable` by writing only its constant name and restoring
 * it with `valueOf`.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi

import android.os.Parcel
import android.os.Parcelable

enum class DefaultPercentMode : Parcelable {
    SELF_SALES, COMPANY_SALES;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }


    /**
     * The companion is named `CREATOR`, the static field Android looks up to rebuild a
     * `Parcelable`.
     */
    companion object CREATOR : Parcelable.Creator<DefaultPercentMode> {
        override fun createFromParcel(parcel: Parcel): DefaultPercentMode {
            // `!!` throws on a null string, and `valueOf` throws on a name not among the
            // constants.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DefaultPercentMode?> {
            return arrayOfNulls(size)
        }
    }
}
