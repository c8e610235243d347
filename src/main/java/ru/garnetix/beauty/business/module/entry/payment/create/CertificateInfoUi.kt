/*
 * Holds a certificate's id, amounts, expiry text, number and name so it can travel in a Bundle,
 * with hand-written Parcelable code.
 */
package ru.garnetix.beauty.business.module.entry.payment.create

import android.os.Parcel
import android.os.Parcelable

data class CertificateInfoUi(
    val id: Int,
    val maxUse: Float,
    val amountLeft: Float,
    val amount: Float,
    val activeTo: String,
    val number: Int,
    val name: String,
) : Parcelable {
    class Creator : Parcelable.Creator<CertificateInfoUi> {
        /**
         * Reads the fields in exactly the order writeToParcel writes them: Int, three Floats,
         * String, Int, String. A change on one side must be mirrored on the other. writeToParcel
         * writes both strings non-null, so the !! reads hold for parcels it produced.
         */
        override fun createFromParcel(parcel: Parcel): CertificateInfoUi {
            return CertificateInfoUi(
                id = parcel.readInt(),
                maxUse = parcel.readFloat(),
                amountLeft = parcel.readFloat(),
                amount = parcel.readFloat(),
                activeTo = parcel.readString()!!,
                number = parcel.readInt(),
                name = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CertificateInfoUi?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CertificateInfoUi> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeFloat(maxUse)
        dest.writeFloat(amountLeft)
        dest.writeFloat(amount)
        dest.writeString(activeTo)
        dest.writeInt(number)
        dest.writeString(name)
    }
}
