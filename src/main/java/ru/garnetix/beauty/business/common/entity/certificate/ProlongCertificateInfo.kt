/*
 * Bundles a certificate id, an add flag, a millisecond timestamp, a unit index and a count, and
 * passes them between Android components as a Parcelable. The secondary constructor reads the five
 * values in the same order that writeToParcel writes them, and CREATOR unparcels through that
 * constructor.
 */
package ru.garnetix.beauty.business.common.entity.certificate

import android.os.Parcel
import android.os.Parcelable

import ru.garnetix.beauty.business.common.utils.DateUtil

data class ProlongCertificateInfo(val certificateId : Int = 0,
                             var isAddType : Boolean = true,
                             var date : Long = System.currentTimeMillis(),
                             var unitPosition : Int = 0,//0 - day,1 - week, 2 - month ..
                             var count : Int = 0) : Parcelable {

    val UIDate: String
        get() = DateUtil.createUIDateFullMonth(date)

    /**
     * Takes the index as an argument rather than reading unitPosition: 0 to 3 map to unit words,
     * and null or any other value gives an empty string, never null.
     */
    fun getUnitString(pos: Int?): String? {
        when (pos) {
            0 -> return "day"
            1 -> return "week"
            2 -> return "month"
            3 -> return "year"
            else -> return ""

        }
    }

    /**
     * The read order Int, Boolean, Long, Int, Int must match writeToParcel, or the values land in
     * the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readBoolean(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(certificateId)
        parcel.writeBoolean(isAddType)
        parcel.writeLong(date)
        parcel.writeInt(unitPosition)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProlongCertificateInfo> {
        override fun createFromParcel(parcel: Parcel): ProlongCertificateInfo {
            return ProlongCertificateInfo(parcel)
        }

        override fun newArray(size: Int): Array<ProlongCertificateInfo?> {
            return arrayOfNulls(size)
        }
    }
}
