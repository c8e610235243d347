/*
 * Holds one day's working hours, break times and on/off flags as mutable properties, turns them
 * into display strings, and writes itself to a Parcel. The four text methods choose which
 * TimeValue to format from the enabled, allDay and breakEnabled flags, and return null when that
 * time should not be shown. writeToParcel and CREATOR must handle the fields in the same order.
 */
package ru.garnetix.beauty.business.feature_schedule.worker.mvi

import android.os.Parcel
import android.os.Parcelable

import com.akexorcist.snaptimepicker.TimeValue

import ru.garnetix.beauty.business.common.utils.DateUtil

/**
Состояние дня расписания
 */
data class DayScheduleState(
        var start: TimeValue = TimeValue(9, 0),
        var end: TimeValue = TimeValue(18, 0),
        var startBreak: TimeValue = TimeValue(12, 0),
        var endBreak: TimeValue = TimeValue(13, 0),
        var start24: TimeValue = TimeValue(0, 0),
        var end24: TimeValue = TimeValue(24, 0),
        var allDay: Boolean = false, var breakEnabled: Boolean = false,
        var enabled: Boolean = true,
        var lastClickedItem: String = "") : Parcelable {

    /**
     * A disabled day gives null; with allDay set, start24 (default 0:00) is formatted instead of
     * start, so start itself keeps its value.
     */
    fun startText(): String? {
        if (enabled) {
            if (allDay) {
                return DateUtil.createTime(start24.hour, start24.minute)
            } else {
                return DateUtil.createTime(start.hour, start.minute)
            }
        }
        return null
    }

    /**
     * Mirrors startText: allDay formats end24, whose default hour is 24, so the shown text is
     * whatever DateUtil.createTime makes of TimeValue(24, 0).
     */
    fun endText(): String? {
        if (enabled) {
            if (allDay) {
                return DateUtil.createTime(end24.hour, end24.minute)
            } else {
                return DateUtil.createTime(end.hour, end.minute)
            }
        }
        return null
    }

    /**
     * Both flags must be true; allDay does not hide the break, so an all-day day with breakEnabled
     * still reports break times.
     */
    fun startBreakText(): String? {
        if (enabled && breakEnabled)
            return DateUtil.createTime(startBreak.hour, startBreak.minute)
        return null
    }

    fun endBreakText(): String? {
        if (enabled && breakEnabled)
            return DateUtil.createTime(endBreak.hour, endBreak.minute)
        return null
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as 1 or 0 ints, and every field's position must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.start, flags)
        dest.writeParcelable(this.end, flags)
        dest.writeParcelable(this.startBreak, flags)
        dest.writeParcelable(this.endBreak, flags)
        dest.writeParcelable(this.start24, flags)
        dest.writeParcelable(this.end24, flags)
        dest.writeInt(if (this.allDay) 1 else 0)
        dest.writeInt(if (this.breakEnabled) 1 else 0)
        dest.writeInt(if (this.enabled) 1 else 0)
        dest.writeString(this.lastClickedItem)
    }

    companion object CREATOR : Parcelable.Creator<DayScheduleState> {
        override fun createFromParcel(parcel: Parcel): DayScheduleState {
            // The !! operators throw NullPointerException if any TimeValue or the string reads
            // back as null.
            return DayScheduleState(
                    start = parcel.readParcelable<TimeValue>(DayScheduleState::class.java.getClassLoader())!!,
                    end = parcel.readParcelable<TimeValue>(DayScheduleState::class.java.getClassLoader())!!,
                    startBreak = parcel.readParcelable<TimeValue>(DayScheduleState::class.java.getClassLoader())!!,
                    endBreak = parcel.readParcelable<TimeValue>(DayScheduleState::class.java.getClassLoader())!!,
                    start24 = parcel.readParcelable<TimeValue>(DayScheduleState::class.java.getClassLoader())!!,
                    end24 = parcel.readParcelable<TimeValue>(DayScheduleState::class.java.getClassLoader())!!,
                    allDay = parcel.readInt() != 0,
                    breakEnabled = parcel.readInt() != 0,
                    enabled = parcel.readInt() != 0,
                    lastClickedItem = parcel.readString()!!
            )
        }

        /**
         * Returns an array of nulls that the Parcel machinery fills.
         */
        override fun newArray(size: Int): Array<DayScheduleState?> {
            return arrayOfNulls(size)
        }
    }

}
