/*
 * Holds one DayCharge per date string, in insertion order, together with calendar display settings
 * such as item height, the six-month flag, month-area visibility and the checked date.
 */
package ru.garnetix.beauty.business.common.view.calendar

import android.os.Parcel
import android.os.Parcelable

import ru.garnetix.beauty.business.common.entity.DayCharge

class CalendarModel() : Parcelable {
    /**
     * A linked map, so iteration follows insertion order. Putting an existing date replaces its
     * charge but keeps its place.
     */
    val customDayModels = linkedMapOf<String, DayCharge>()
    var itemHeight = 36
    var isSixMonth = true
    var isShowMonthArea = true
    var checkedDate: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    /**
     * Merges entries into the current map without clearing it. Dates already present take the
     * incoming values.
     */
    fun setCalendarModel(customDayModels: LinkedHashMap<String, DayCharge>) {
        this.customDayModels.putAll(customDayModels)
    }

    fun isEmpty(): Boolean {
        return customDayModels.isEmpty()
    }

    fun put(date: String, dayCharge: DayCharge) {
        customDayModels[date] = dayCharge
    }

    /**
     * Accepts null. Because the map's keys are non-null, a null date is never found.
     */
    fun containsKey(date: String?): Boolean {
        return customDayModels.containsKey(date)
    }

    /**
     * A null or absent date leaves the map unchanged.
     */
    fun remove(date: String?) {
        customDayModels.remove(date)
    }

    fun get(date: String): DayCharge? {
        return customDayModels[date]
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CalendarModel> {
        override fun createFromParcel(parcel: Parcel): CalendarModel {
            parcel.readInt()
            return CalendarModel()
        }

        override fun newArray(size: Int): Array<CalendarModel?> {
            return arrayOfNulls(size)
        }
    }

}
