/*
 * Holds one service's repeat-visit setting and flattens it into an Android Parcel and back.
 * createFromParcel must read fields in the exact order writeToParcel writes them, nested
 * PeriodType data included, or every later field is misread.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

data class RepeatVisitDetail(
        val serviceId: Int,
        val serviceName: String,
        val categoryId: Int?,
        val categoryName: String,
        val repeatVisitCount: Int,
        val repeatVisitType: PeriodType,
        val isChecked: Boolean
): Parcelable {
    companion object CREATOR : Parcelable.Creator<RepeatVisitDetail> {
        override fun createFromParcel(parcel: Parcel): RepeatVisitDetail {
            return RepeatVisitDetail(
                    parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    PeriodType.createFromParcel(parcel),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RepeatVisitDetail?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run{
            writeInt(serviceId)
            writeString(serviceName)
            // A present category id is preceded by a 1 marker; a missing one is written as 0
            writeInt(categoryId?.let {
                dest.writeInt(1)
                it } ?: 0)
            writeString(categoryName)
            writeInt(repeatVisitCount)
            repeatVisitType.writeToParcel(this, flags)
            writeInt(if (isChecked) 1 else 0)
        }
    }

}
