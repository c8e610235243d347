/*
 * Holds one calendar cell for a month view: the date text, the shown number, its index, flags for
 * month membership, selectability, selection and today, an optional DayCharge and a worker id.
 * writeToParcel writes the fields in constructor order and CREATOR reads them back in that same
 * order, so a field change must be made in both places.
 */
package ru.garnetix.beauty.business.feature_journal.month.admin

import android.os.Parcel
import android.os.Parcelable
import ru.garnetix.beauty.business.common.entity.DayCharge

data class Day(
    var date: String? = null,
    var dayNumber: String = "",
    var dayName: String? = null,
    var dayIndex: Int = 0,
    var currentMonth: Boolean = false,
    var selectable: Boolean = false,
    var selected: Boolean = false,
    var today: Boolean = false,
    var dayCharge: DayCharge? = null,
    val workerId: Int = 0
): Parcelable {
    companion object {
        /**
         * Exposes CREATOR as a static Java field, which Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Day> = object : Parcelable.Creator<Day> {
            override fun createFromParcel(source: Parcel): Day = Day(
                source.readString(),
                source.readString()!!,
                source.readString(),
                source.readInt(),
                source.readInt()!=0,
                source.readInt()!=0,
                source.readInt()!=0,
                source.readInt()!=0,
                source.readParcelable<DayCharge>(Day::class.java.classLoader),
                source.readInt()
            )
            override fun newArray(size: Int): Array<Day?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(date)
        writeString(dayNumber)
        writeString(dayName)
        writeInt(dayIndex)
        writeInt((if (currentMonth) 1 else 0))
        writeInt((if (selectable) 1 else 0))
        writeInt((if (selected) 1 else 0))
        writeInt((if (today) 1 else 0))
        writeParcelable(dayCharge, flags)
        writeInt(workerId)
    }
}
