/*
 * Holds one week's schedule choice: the chosen day positions and time labels, read by Gson from
 * "weeks" and "times", plus the derived Day list and a PeriodTimeSetting that holds the selectable
 * times. generateWeek builds days from the positions and passes timesUI to the time setting. The
 * filter and reset methods instead write checked flags from timesList back into timesUI, so
 * timesUI and those flags stay in step. The whole object goes through a Parcel in a fixed field
 * order.
 */
package ru.garnetix.beauty.business.common.entity.fixTime

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.utils.DateUtil

data class Week(
        @SerializedName("weeks")
        var daysNumbers: MutableList<String> = mutableListOf(),
        @SerializedName("times")
        var timesUI: MutableList<String> = mutableListOf(),
        var days: MutableList<Day> = mutableListOf(),
        var periodTimeSetting: PeriodTimeSetting = PeriodTimeSetting()
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    // Unlike copy(), the defaults are independent copies of this week's lists and settings
    fun copyWeek(daysNumbers: MutableList<String> = this.daysNumbers.toMutableList(),
                 timesUI: MutableList<String> = this.timesUI.toMutableList(),
                 days: MutableList<Day> = this.days.toMutableList(),
                 periodTimeSetting: PeriodTimeSetting = this.periodTimeSetting.copyPeriodTimeSetting()) = Week(daysNumbers, timesUI, days, periodTimeSetting)

    /**
     * Days are built first. The time setting then gets timesUI as the same list object, not as a
     * copy.
     */
    fun generateWeek() {
        generateDays()
        periodTimeSetting.generateTimesFromWeek(timesUI)
    }

    private fun generateDays() {
        days.clear()
        // A day is checked when its map position, as a string, is in daysNumbers. If getMapWeek
        // returns null for the current start day, the !! throws NullPointerException.
        DateUtil.getMapWeek(Repository.instance.startDay)!!.forEach { (position, day) ->
            days.add(Day(position, day, daysNumbers.contains(position.toString())))
        }
    }

    fun setCheckedTimesByFilter(timeFilterDuration: Int) {
        timesUI.clear()
        periodTimeSetting.timesList.forEach { it.checked = false }
        // Walks from the first entry's duration to the last one's in filter-sized steps and checks
        // every entry that matches a step. For example, durations 30..120 with a filter of 30
        // check 30, 60, 90 and 120 but skip 45. timesList must not be empty and the filter must be
        // positive, or this throws.
        for (duration in periodTimeSetting.timesList[0].duration..periodTimeSetting.timesList.last().duration step timeFilterDuration) {
            periodTimeSetting.timesList.filter { it.duration == duration }.forEach {
                it.checked = true
            }
        }
        timesUI.addAll(periodTimeSetting.timesList.filter { it.checked }.map { it.timeUI })
    }

    fun resetCheckedTimes() {
        periodTimeSetting.timesList.forEach { it.checked = false }
        timesUI.clear()
    }

    /**
     * The field order must match createFromParcel. Days are written after their count so the
     * reader knows how many to read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeStringList(daysNumbers)
        writeStringList(timesUI)
        writeInt(days.size)
        days.forEach { it.writeToParcel(this, flags) }
        periodTimeSetting.writeToParcel(this, flags)
    }

    companion object CREATOR : Parcelable.Creator<Week> {
        override fun createFromParcel(parcel: Parcel): Week = with(parcel) {
            val daysNumbers = createStringArrayList()!!
            val timesUI = createStringArrayList()!!
            val daysCount = readInt()
            val days = ArrayList<Day>(daysCount)
            for (i in 0 until daysCount) days.add(Day.CREATOR.createFromParcel(parcel))
            val periodTimeSetting = PeriodTimeSetting.CREATOR.createFromParcel(parcel)

            Week(daysNumbers, timesUI, days, periodTimeSetting)
        }

        override fun newArray(size: Int): Array<Week?> {
            return arrayOfNulls(size)
        }
    }
}
