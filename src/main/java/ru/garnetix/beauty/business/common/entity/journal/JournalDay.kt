/*
 * Describes one calendar day through fields copied from a Calendar, and carries an intensity
 * value. It can be sent through a Parcel, and it compares with other days by day of month.
 */
package ru.garnetix.beauty.business.common.entity.journal

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import ru.garnetix.beauty.business.common.utils.DateUtil

open class JournalDay() : Parcelable, Comparable<Any?> {

    var dayOfWeek = 0

    var month = 0

    var date = 0L

    var dayNumber = 0

    var intensity = 0f

    constructor(calendar: Calendar) : this() {
        dayNumber = calendar.get(Calendar.DAY_OF_MONTH)
        date = calendar.timeInMillis
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

        month = calendar.get(Calendar.MONTH)

        // Days built from a Calendar start with intensity -1, while the no-argument constructor
        // leaves it at 0.
        intensity = -1F
    }

    /**
     * Compares the strings DateUtil.createDate gives for the current time and for date, so the
     * result depends only on what that formatter keeps.
     */
    fun isNow(): Boolean {
        val now = DateUtil.createDate(System.currentTimeMillis())
        val sameDay = now == DateUtil.createDate(date)
        return sameDay
    }

    override fun toString(): String {
        return DateUtil.createDate(date)
    }

    /**
     * Orders only by dayNumber, so the 5th of March and the 5th of April compare as equal. A null
     * other gives 1, and a non-JournalDay argument makes the cast throw.
     */
    override fun compareTo(other: Any?): Int {
        return (other as JournalDay?)?.let { dayNumber.compareTo(it.dayNumber) } ?: 1
    }

    companion object CREATOR : Parcelable.Creator<JournalDay> {
        override fun createFromParcel(parcel: Parcel): JournalDay {
            return JournalDay(parcel)
        }

        override fun newArray(size: Int): Array<JournalDay?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so both methods must change
     * together.
     */
    constructor(parcel: Parcel) : this() {
        dayOfWeek = parcel.readInt()
        month = parcel.readInt()
        date = parcel.readLong()
        dayNumber = parcel.readInt()
        intensity = parcel.readFloat()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dayOfWeek)
        parcel.writeInt(month)
        parcel.writeLong(date)
        parcel.writeInt(dayNumber)
        parcel.writeFloat(intensity)
    }

    override fun describeContents() = 0
}
