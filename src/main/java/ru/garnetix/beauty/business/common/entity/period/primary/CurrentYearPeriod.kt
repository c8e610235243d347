/*
 * Represents a whole calendar year as a navigable main period. createStart and createEnd move a
 * Calendar to 1 January and 31 December. next and prev shift the end or the start by one year and
 * rebuild through cloneWithCalendar, which keeps the comparison settings. uiDate builds a
 * day-and-month range from month names supplied by DateUtil. No comparison periods are offered,
 * and the parcel holds only the Calendar.
 */
package ru.garnetix.beauty.business.common.entity.period.primary

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.utils.DateUtil

class CurrentYearPeriod : MainPeriod {

    companion object {
        const val ID = "05d1c30a-cd79-4690-aa71-08c064f13364"

        @JvmField
        val CREATOR: Parcelable.Creator<CurrentYearPeriod> = Creator()
    }

    class Creator : Parcelable.Creator<CurrentYearPeriod> {
        override fun createFromParcel(source: Parcel) = CurrentYearPeriod(source.readSerializable() as Calendar)
        override fun newArray(size: Int): Array<CurrentYearPeriod?> = arrayOfNulls(size)
    }

    /**
     * The list is empty, so a year has nothing to compare against.
     */
    override fun createComparedPeriods() = arrayListOf<Period>()

    /**
     * Keeps the Calendar passed to the constructor; uiDate reads its actual minimums and maximums,
     * and writeToParcel serializes it.
     */
    val calendar: Calendar

    constructor(calendar: Calendar) : super(calendar) {
        this.calendar = calendar
    }

    // The year is shown as "1 <first month> - 31 <last month>", with the year appended when it is not the current one
    override fun uiDate(): String {
        val currentYear = DateUtil.getYearFromDate(System.currentTimeMillis())
        val startYear = DateUtil.getYearFromDate(start)
        // getActualMinimum returns 1 for the day and the lowest month index, which gives the day
        // number and the name of the year's first month.
        val startMonth = getMonthUI(calendar.getActualMinimum(Calendar.DAY_OF_MONTH), calendar.getActualMinimum(Calendar.MONTH))
        // Only the month name after the space is kept. The day number, which follows the
        // calendar's current month, is dropped, and the result uses a fixed 31 instead.
        val endMonth = getMonthUI(calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.getActualMaximum(Calendar.MONTH)).split(" ")[1]
        return if (startYear == currentYear) {
            "$startMonth - 31 $endMonth"
        } else {
            "$startMonth - 31 $endMonth $startYear"
        }
    }

    private fun getMonthUI(day: Int, month: Int) = "$day ${DateUtil.getMonthName(month)}"


    override fun cloneWithCalendar(calendar: Calendar): MainPeriod {
        return CurrentYearPeriod(calendar).apply {
            selectedComparedPeriod = this@CurrentYearPeriod.selectedComparedPeriod
            // Carries the selected comparison and the flag over to the new year.
            compareEnabled = this@CurrentYearPeriod.compareEnabled
        }
    }

    override fun next(): MainPeriod {
        val nextCalendar = Calendar.getInstance().apply { timeInMillis = DateUtil.getMillis(end) }
        // Stepping from the end, 31 Dec, by one year gives 31 Dec of the next year, a day inside
        // the target year.
        nextCalendar.add(Calendar.YEAR, 1)
        return cloneWithCalendar(nextCalendar)
    }

    override fun prev(): MainPeriod {
        val prevCalendar = Calendar.getInstance().apply { timeInMillis = DateUtil.getMillis(start) }
        // Stepping from the start, 1 Jan, back one year gives 1 Jan of the previous year.
        prevCalendar.add(Calendar.YEAR, -1)
        return cloneWithCalendar(prevCalendar)
    }

    override fun getId(): String = ID

    override fun createLabel(): String {
        return App.getStr(R.string.year)
    }

    override fun createStart(calendar: Calendar): String {
        // The month is set before the day, so a calendar on 31 May goes to 31 Jan and then to 1
        // Jan.
        calendar.set(Calendar.MONTH, calendar.getActualMinimum(Calendar.MONTH))
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        return DateUtil.createDate(calendar.timeInMillis)
    }

    override fun createEnd(calendar: Calendar): String {
        // The month moves to December first, so getActualMaximum(DAY_OF_MONTH) is taken for
        // December and yields 31. In the other order, a February calendar would give 28 or 29.
        calendar.set(Calendar.MONTH, calendar.getActualMaximum(Calendar.MONTH))
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        return DateUtil.createDate(calendar.timeInMillis)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes only the Calendar, which is the single value Creator reads.
        dest.writeSerializable(calendar)
    }
}
