/*
 * Holds one calendar date's time entries (TimeOnDate) together with its PeriodTimeSetting, and
 * keeps the two in step. generateTimes hands the current entries to the setting,
 * setCheckedTimesByFilter marks slots in the setting's timesList and rebuilds the entries from
 * them, and makeUnAvailable replaces all entries with a single whole-day break that isAvailable
 * then reports as closed. copyDate gives a copy whose entries and setting are copied too, and the
 * Parcelable code writes the fields in a fixed order that CREATOR reads back in the same order.
 */
package ru.garnetix.beauty.business.common.entity.fixTime

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Date(
    var dateUI: String? = null,
    @SerializedName("timesOnDates")
    var timesOnDate: MutableList<TimeOnDate> = mutableListOf(),
    var isChecked:Boolean = false,
    var periodTimeSetting: PeriodTimeSetting = PeriodTimeSetting()
):Parcelable{

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Copy
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun copyDate(
        dateUI: String? = this.dateUI,
        // A separate mutable list of copied entries, so editing the copy's times leaves this date's own
        // entries as they are
        timesOnDate: MutableList<TimeOnDate> = this.timesOnDate.mapTo(mutableListOf()) { it.copy() },
        isChecked:Boolean = this.isChecked,
        periodTimeSetting: PeriodTimeSetting = this.periodTimeSetting.copyPeriodTimeSetting()
    ): Date = Date(
        dateUI, timesOnDate, isChecked, periodTimeSetting
    )

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// End Copy
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Logic
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun isAvailable():Boolean{
        // A date with no entries counts as open; it is closed only when some entry has the
        // whole-day duration that makeUnAvailable writes.
        if(timesOnDate.isEmpty()) return true
        timesOnDate.forEach {
            // 86400 — весь день закрыт
            if(it.duration == 86400) return false
        }
        return true
    }
    fun generateTimes(){
        // Both calls receive the current entry list, so callers clear or replace the entries
        // first, as resetDateSetting and makeUnAvailable do.
        periodTimeSetting.generateTimesFromDate(timesOnDate)
        periodTimeSetting.generateUnavailableTimesList(timesOnDate)
    }
    fun setCheckedTimesByFilter(timeFilterDuration:Int){
        // The old entries are dropped because the list is rebuilt only from the slots checked
        // below.
        timesOnDate.clear()
        periodTimeSetting.timesList.forEach {
            it.checked = false
        }
        // Steps from the first slot's duration by timeFilterDuration up to the last slot's
        // duration; e.g. slots 0, 1800, 3600, 5400 with a filter of 3600 check 0 and 3600, then
        // 7200 passes 5400 and the loop stops.
        var startTime = periodTimeSetting.timesList.getOrNull(0)?.duration ?: 0
        while(startTime <= periodTimeSetting.timesList.last().duration){
            // Only slots whose duration equals a step value exactly are checked; slots off the
            // step grid stay unchecked.
            periodTimeSetting.timesList.filter { it.duration == startTime }.forEach { it.checked = true }
            startTime += timeFilterDuration
        }
        // Checked slots that are not visible are skipped, and each added entry has type
        // "workTimes" and duration 0.
        periodTimeSetting.timesList.filter { it.checked && it.visible }.forEach {
            timesOnDate.add(TimeOnDate(dateUI,"workTimes",it.timeUI,0))
        }
    }
    /***
     * Сбрасываем все проверки во времении и удаляем время из отправки
     */
    fun resetCheckedTimes(){
        // Unlike resetDateSetting, this keeps isChecked and the setting's range and step.
        periodTimeSetting.timesList.forEach { it.checked = false }
        timesOnDate.clear()
    }

    /***
     * Сбрасываем все установки.
     */
    fun resetDateSetting(){
        isChecked = false
        periodTimeSetting.resetTimesRangeAndStep()
        timesOnDate.clear()
        // Times are regenerated after the entries are cleared, so the setting is rebuilt from an
        // empty list.
        generateTimes()
    }

    /**
     * Установка неактивной даты - выходной
     */
    fun makeUnAvailable(date:String){
        timesOnDate.clear()
        // The entry uses the date argument, not dateUI, and starts at "00:00:00" with the
        // whole-day duration that isAvailable checks.
        timesOnDate.add(TimeOnDate(date,"breakRanges","00:00:00",86400))
        generateTimes()
    }
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// EndLogic
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dateUI)
        // The count is written first so createFromParcel knows how many entries to read before the
        // flag and the setting.
        dest.writeInt(timesOnDate.size)
        timesOnDate.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(if(isChecked) 1 else 0)
        periodTimeSetting.writeToParcel(dest, flags)

    }
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<Date> = object : Parcelable.Creator<Date>{
            override fun createFromParcel(parcel: Parcel): Date {
                return Date(
                    parcel.readString(),
                    mutableListOf<TimeOnDate>().apply {
                        val size = parcel.readInt()
                        repeat(size) {
                            add(parcelableCreator<TimeOnDate>().createFromParcel(parcel))
                        }
                    },
                    parcel.readInt()!=0,
                    PeriodTimeSetting.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Date?> {
                return arrayOfNulls(size)
            }
        }
    }
}
