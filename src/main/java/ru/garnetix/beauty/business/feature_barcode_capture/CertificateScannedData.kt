/*
 * Carries the certificate number and pin decoded from a scanned code. Gson fills it from the JSON
 * keys number and pin, and it travels back to the caller as a Parcelable.
 */
package ru.garnetix.beauty.business.feature_barcode_capture

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CertificateScannedData(
    @SerializedName("number")
    var number: String = "",
    @SerializedName("pin")
    var pin: String = "",
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
        dest.writeString(pin)
    }

    class Creator : Parcelable.Creator<CertificateScannedData> {
        override fun createFromParcel(source: Parcel): CertificateScannedData {
            return CertificateScannedData(
                number = source.readString().orEmpty(),
                pin = source.readString().orEmpty()
            )
        }

        override fun newArray(size: Int): Array<CertificateScannedData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CertificateScannedData> = Creator()
    }
}
