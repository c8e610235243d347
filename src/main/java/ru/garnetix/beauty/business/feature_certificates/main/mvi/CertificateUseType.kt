/*
 * Names what a certificate can be spent on (services, goods or both) and parcels itself by writing
 * its constant name, which createFromParcel turns back into a constant.
 */
package ru.garnetix.beauty.business.feature_certificates.main.mvi

import android.os.Parcel
import android.os.Parcelable

enum class CertificateUseType : Parcelable {
    ONLY_SERVICES,
    ONLY_GOODS,
    SERVICES_AND_GOODS;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CertificateUseType> {
        override fun createFromParcel(parcel: Parcel): CertificateUseType {
            // valueOf throws if the stored name matches no constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CertificateUseType?> {
            return arrayOfNulls(size)
        }
    }
}
