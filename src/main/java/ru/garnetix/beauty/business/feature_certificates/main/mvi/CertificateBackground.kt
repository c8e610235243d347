/*
 * Holds one certificate background (default flag, id, image address, blocked flag) and makes it
 * Parcelable by hand, so it can be passed in a Bundle or Intent. The Parcel constructor reads the
 * fields back in exactly the order writeToParcel writes them.
 */
package ru.garnetix.beauty.business.feature_certificates.main.mvi

import android.os.Parcel
import android.os.Parcelable

data class CertificateBackground(
    val isDefault: Boolean = false,
    val id: Int = 0,
    val imageUrl: String = "",
    val isBlocked: Boolean = false
) : Parcelable {
    /**
     * Reads must mirror writeToParcel's order of boolean, int, string, boolean; reordering either
     * side shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isDefault) 1 else 0)
        parcel.writeInt(id)
        parcel.writeString(imageUrl)
        parcel.writeInt(if (isBlocked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CertificateBackground> {
        override fun createFromParcel(parcel: Parcel): CertificateBackground {
            return CertificateBackground(parcel)
        }

        override fun newArray(size: Int): Array<CertificateBackground?> {
            return arrayOfNulls(size)
        }
    }
}
