/*
 * Lists the sold-certificate statuses and makes them Parcelable by writing and reading each
 * constant's name as a string.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.mvi

import android.os.Parcel
import android.os.Parcelable

enum class SoldCertificateStatus : Parcelable {
    ACTIVE, INACTIVE, EXPIRED, EXTINGUISHED, CANCELED;
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing the name instead of the ordinal keeps a parcel readable even if the constants
        // are reordered.
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<SoldCertificateStatus> {
        /**
         * This throws if the string read is null or matches no constant.
         */
        override fun createFromParcel(parcel: Parcel) =
            valueOf(parcel.readString()!!)

        override fun newArray(size: Int) =
            arrayOfNulls<SoldCertificateStatus>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SoldCertificateStatus> = Creator()
    }

}
