/*
 * Holds one time slot as "HH:mm" strings: the original start and end, an editable selected range,
 * day-part flags, a date and an id. The init block fills the selected range from the original one,
 * the getters turn either range into numbers, and toString shows a single time or a range. Parcel
 * support writes and reads all ten properties in one fixed order.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.utils.Dates

data class SlotItem(
    @SerializedName("start")  val start: String,
    @SerializedName("end")  val end: String? = null,

    @Expose var date: String? = null,
    @Expose var selected: Boolean = true,
    @Expose var selectedStart: String ="",
    @Expose var selectedEnd: String? = null,
    @Expose var morning: Boolean = false,
    @Expose var evening: Boolean = false,
    @Expose var afternoon: Boolean = false,
    @Expose var id: String = ""

) : Parcelable {
    /**
     * Runs on every construction, createFromParcel included; an empty selectedStart or a null
     * selectedEnd falls back to the slot's own bound.
     */
    init {
        if (selectedStart.isEmpty()) selectedStart = start
        if (selectedEnd == null) selectedEnd = end
    }

    /**
     * Splits on the colon, so "09:30" gives hour 9 and minute 30, from either the selected start
     * or the original one.
     */
    fun getStartHour(selected: Boolean) = (if (selected) selectedStart else start).split(":")[0].toInt()
    fun getStartMinute(selected: Boolean) = (if (selected) selectedStart else start).split(":")[1].toInt()
    /**
     * A null end reads as hour 24 and, below, minute 0, so the slot ends at 24:00.
     */
    fun getEndHour(selected: Boolean) = if (selected) selectedEnd?.split(":")?.getOrNull(0)?.toInt() ?: 24 else end?.split(":")?.getOrNull(0)?.toInt() ?: 24
    fun getEndMinute(selected: Boolean) = if (selected) selectedEnd?.split(":")?.getOrNull(1)?.toInt() ?: 0 else end?.split(":")?.getOrNull(1)?.toInt() ?: 0

    fun getSlotString(): String {
        return Dates.toInternationalTime(start, true)
    }

    fun getWindowString(): String {
        return "${Dates.toInternationalTime(selectedStart, true)}-${selectedEnd?.let { Dates.toInternationalTime(it, true) }}"
    }

    /**
     * A null or empty end shows only the start time; otherwise the selected window is shown, not
     * the original range.
     */
    override fun toString(): String {
        return if (end.isNullOrEmpty()) {
            getSlotString()
        } else {
            getWindowString()
        }
    }

    /**
     * Booleans are written as 1 or 0, and this order must match the argument order in
     * createFromParcel.
     */
    override fun writeToParcel(arcel: Parcel, flags: Int) = with(arcel) {
        writeString(start)
        writeString(end)
        writeString(date)
        writeInt(if (selected) 1 else 0)
        writeString(selectedStart)
        writeString(selectedEnd)
        writeInt(if (morning) 1 else 0)
        writeInt(if (evening) 1 else 0)
        writeInt(if (afternoon) 1 else 0)
        writeString(id)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SlotItem> {
        override fun createFromParcel(p: Parcel): SlotItem = with(p) {
            SlotItem(readString()!!,
                    readString(),
                    readString(),
                    readInt() != 0,
                    readString()!!,
                    readString(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readString()!!
            )
        }

        override fun newArray(size: Int): Array<SlotItem?> = arrayOfNulls(size)
    }
}
