/*
 * Holds the week templates and the raw timesOnDates entries, from which generateDates builds one
 * Date per distinct date value. Other methods answer questions about which dates are checked,
 * whether any checked date is open, and which week day numbers are still free.
 */
package ru.garnetix.beauty.business.common.entity.fixTime

import com.google.gson.annotations.SerializedName

/***
 *  В этом класе есть только даты - без времени. Время находится в Date
 */

class FixTimeSettings {

    @SerializedName("settings")
    var switchSettings: SwitchSettings? = null
        private set

    @SerializedName("workTimesOnWeeks")
    var weeks: MutableList<Week> = mutableListOf()
    get() {
        if(field.size == 0) {
            val week = Week()
            week.generateWeek()
            field.add(week)
        }
        return field
    }

    @SerializedName("timesOnDates")
    val timesOnDates: MutableList<TimeOnDate> = mutableListOf()
    val dates = ArrayList<Date>()

    var includedPeriods: MutableList<String> = mutableListOf()

    fun generateDates() {
        val dateList = ArrayList<TimeOnDate>()
            .apply{
                addAll(timesOnDates)
        }
        val checkList = mutableListOf<String>()

        for (date in timesOnDates) {
            // checkList holds the dates already handled, so each distinct date yields one Date;
            // e.g. entries for A, B, A give two Dates, A with both of its entries.
            if (!checkList.contains(date.date.toString())) {
                dates.add(Date(date.date, timesOnDates.filter { it.date == date.date } as MutableList<TimeOnDate>, false).apply{
                    generateTimes()
                })
                checkList.add(date.date.toString())
            }
        }
    }

    fun getCheckedDate(): Date {
        // Gives the only checked date, or a new empty Date when none or several are checked.
        return if (dates.filter { it.isChecked }.size == 1) {
            dates.first { it.isChecked }
        }else Date()
    }

    fun isMultiCheck(): Boolean {
        return dates.filter { it.isChecked }.size >= 2
    }

    val haveCheckedDatesWithSettings: Boolean
        get() {
            return dates.filter { it.isChecked && it.periodTimeSetting.hasSettings()}.isNotEmpty()
        }

    val haveCheckedDates: Boolean
        get() {
            return dates.any{ it.isChecked }
        }

    fun canAddWeekDays(): Boolean {
        var isLastWeekHaveTimes = false
        var countOfSettedDays = 0
        // The last element always passes the lastIndexOf test, so the flag ends as whether the
        // final week has times.
        weeks.forEachIndexed { index, it ->
            if (weeks.lastIndexOf(it) == index) isLastWeekHaveTimes = it.timesUI.size != 0
            countOfSettedDays += it.daysNumbers.size
        }
        // True only when between 1 and 6 day numbers are assigned in all and the final week has
        // times; e.g. weeks with 3 and 2 days, the last with times, give 5 and true.
        return !(countOfSettedDays <= 0 || countOfSettedDays == 7 || !isLastWeekHaveTimes)
    }
    fun isDayAvailable(week: Week, day: Day): Boolean {
        val daysNums = mutableListOf<String>()
        weeks.forEach { w ->
            w.daysNumbers.forEach { d -> daysNums.add(d) }
        }
        // The given week's own numbers are removed, so a day that week already holds still counts
        // as available to it.
        daysNums.removeAll(week.daysNumbers)
        return !daysNums.contains(day.number.toString())
    }

    val areCheckedDatesAvailable: Boolean
        get() {
            val checked = dates.filter { it.isChecked }
            // With no checked dates this is false; otherwise it is true once any checked date is
            // open.
            if(checked.isEmpty()) return false
            checked.forEach {
                if(it.isAvailable()) return true
            }
            return false
        }
}
