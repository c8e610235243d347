/*
 * Holds one month page: its numbers, display name, a timestamp, the Day cells, the WeekDay list
 * and a day count, all passable through a Parcel. writeToParcel writes the scalars, then each list
 * as its size followed by the items, then daysInMonth, and CREATOR reads in exactly that order.
 * Day items use Day.CREATOR, while WeekDay items use the parcelize-generated creator.
 */
package ru.garnetix.beauty.business.feature_journal.month.admin

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

data class Month(
    var y: Int = 0,
    var month: Int = 0,
    var year: Int = 0,
    var name: String? = null,
    var date: Long = 0,
    var days: ArrayList<Day> = arrayListOf(),
    var week: ArrayList<WeekDay> = arrayListOf(),
    var daysInMonth: Int = 0,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Month> = object : Parcelable.Creator<Month> {
            override fun createFromParcel(source: Parcel): Month {
                return with(source) {
                   Month(
                       readInt(),
                       readInt(),
                       readInt(),
                       readString(),
                       readLong(),
                       // each list is stored as its size followed by the items
                       readInt().let { count -> ArrayList<Day>(count).apply { repeat(count){ add(Day.CREATOR.createFromParcel(source)) } } },
                       readInt().let { count -> ArrayList<WeekDay>(count).apply { repeat(count){ add(parcelableCreator<WeekDay>().createFromParcel(source)) } } },
                       readInt()
                   )
                }
            }

            override fun newArray(size: Int): Array<Month?> {
                return arrayOfNulls<Month?>(size)
            }
        }
    }

    /**
     * Gives the name and year separated by a space; a null name prints as "null".
     */
    override fun toString() : String {
        return this.name +" " +this.year
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.y)
        dest.writeInt(this.month)
        dest.writeInt(this.year)
        dest.writeString(this.name)
        dest.writeLong(this.date)
        dest.writeInt(this.days.size)
        // Items are written without a class header, so reading must use the concrete creator; an
        // empty list writes only the 0 size.
        this.days.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(this.week.size)
        this.week.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(this.daysInMonth)
    }
}
