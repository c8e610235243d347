/*
 * Represents an hour-and-minute time. It can be read from millis or copied from another Time,
 * compared by total minutes, rounded to whole hours, and parcelled together with an optional
 * nested startTime.
 */
package ru.garnetix.beauty.business.common.entity.journal

import android.os.Parcel
import android.os.Parcelable
import ru.garnetix.beauty.business.common.utils.DateUtil

class Time(var hour: Int = 0, var minutes: Int = 0, var startTime: Time? = null) : Parcelable {

    /**
     * For an end time (start false), midnight turns into hour 24 when the given startTime has a
     * non-zero hour, or when start and end are both 00:00. For example, a 22:00 start with a 00:00
     * end gives 24:00, which is 1440 minutes and so comes after 1320.
     */
    constructor(millis: Long, start: Boolean, startTime: Time? = null) : this() {
        hour = DateUtil.getHourFromDate(millis)
        minutes = DateUtil.getMinutesFromDate(millis)

        if (!start && hour == 0) {
            if (startTime != null) {
                if (startTime.hour != 0) {
                    set24()
                }
                if (startTime.hour == 0 && hour == 0 && startTime.minutes == 0 && minutes == 0) {
                    set24()
                }
            }
        }
    }

    /**
     * Same midnight handling as the millis constructor, except that a 00:00 start leaves a 00:00
     * end at hour 0.
     */
    constructor(time: Time, start: Boolean, startTime: Time? = null) : this() {
        hour = time.hour
        minutes = time.minutes

        if (!start && hour == 0) {
            if (startTime != null) {
                if (startTime.hour != 0) {
                    set24()
                }
            }
        }
    }

    fun floor() {
        minutes = 0
    }

    /**
     * Does not wrap around, so 23:10 becomes 24:00 and a value already at 24 rises to 25.
     */
    fun ceil() {
        hour++
        minutes = 0
    }

    fun equals(time: Time): Boolean {
        return time.hour == hour && time.minutes == minutes
    }

    fun getFullTimeInMinutes(): Int {
        return hour * 60 + minutes
    }

    /**
     * A null time counts as 0 minutes, so any time after 00:00 is more than null.
     */
    fun more(time: Time?): Boolean {
        return getFullTimeInMinutes() > (time?.getFullTimeInMinutes() ?: 0)
    }

    fun less(time: Time?): Boolean {
        return getFullTimeInMinutes() < (time?.getFullTimeInMinutes() ?: 0)
    }

    /**
     * True when the given minute count is at or after this time. For 09:30 (570 minutes), 570 and
     * 600 give true, while 569 gives false.
     */
    fun more(minutes: Int): Boolean {
        return minutes >= getFullTimeInMinutes()
    }

    /**
     * True when the given minute count is strictly before this time.
     */
    fun less(minutes: Int): Boolean {
        return minutes < getFullTimeInMinutes()
    }

    fun set24() {
        hour = 24
    }

    fun set0() {
        hour = 0
    }

    fun setTime(time: Time) {
        hour = time.hour
        minutes = time.minutes
    }

    override fun describeContents() = 0

    /**
     * Writes a 0/1 flag before the nested startTime, which is written recursively.
     * createFromParcel relies on Kotlin's left-to-right argument evaluation to read hour, minutes
     * and then the flag in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(hour)
        dest.writeInt(minutes)

        if (startTime == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            startTime?.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Time> {
        override fun createFromParcel(parcel: Parcel): Time {
            return Time(parcel.readInt(), parcel.readInt(),
                    if (parcel.readInt() == 0) null else CREATOR.createFromParcel(parcel))
        }

        override fun newArray(i: Int): Array<Time?> {
            return arrayOfNulls(i)
        }
    }
}
