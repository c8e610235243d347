/*
 * Holds a certificate's number and pin, which Gson fills from the JSON keys "number" and "pin" and
 * which travel in an Intent as a Parcelable. writeToParcel and createFromParcel must keep the same
 * order (number first, then pin). The `!!` makes a missing string in the parcel throw.
 */
package ru.garnetix.beauty.business.activity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CertificateScannedData(
    @SerializedName("number") var number: String = "",
    @SerializedName("pin") var pin: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
        dest.writeString(pin)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CertificateScannedData> =
            object : Parcelable.Creator<CertificateScannedData> {
                override fun createFromParcel(source: Parcel): CertificateScannedData =
                    CertificateScannedData(source.readString()!!, source.readString()!!)

                override fun newArray(size: Int): Array<CertificateScannedData?> =
                    arrayOfNulls(size)
            }
    }
}
