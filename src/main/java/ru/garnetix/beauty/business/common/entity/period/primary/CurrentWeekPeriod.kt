/*
 * Represents a Monday-to-Sunday week as a navigable main period. createStart and createEnd move a
 * Calendar to the Monday and the Sunday of its week and format them with DateUtil. next and prev
 * step length() days from the end or the start into the adjacent week and rebuild through
 * cloneWithCalendar, which keeps the comparison settings. Three comparison choices are offered,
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
import ru.garnetix.beauty.business.common.entity.period.compared.FourWeeksAgo
import ru.garnetix.beauty.business.common.entity.period.compared.PreviousWeek
import ru.garnetix.beauty.business.common.entity.period.compared.SevenDaysInLastYear
import ru.garnetix.beauty.business.common.utils.DateUtil

class CurrentWeekPeriod : MainPeriod {

    companion object {
        const val ID = "be68e8d6-100c-449a-bc9b-0cafbcd0d5f1"

        @JvmField
        val CREATOR: Parcelable.Creator<CurrentWeekPeriod> = Creator()
    }

    class Creator : Parcelable.Creator<CurrentWeekPeriod> {
        override fun createFromParcel(source: Parcel) = CurrentWeekPeriod(source.readSerializable() as Calendar)
        override fun newArray(size: Int): Array<CurrentWeekPeriod?> = arrayOfNulls(size)
    }

    /**
     * Keeps the Calendar passed to the constructor for writeToParcel.
     */
    val calendar: Calendar

    constructor(calendar: Calendar) : super(calendar) {
        this.calendar = calendar
    }

    override fun getId(): String = ID

    override fun createLabel(): String {
        return App.getStr(R.string.current_week)
    }

    override fun createComparedPeriods(): ArrayList<Period> {
        // The comparison choices are the week before, the week four weeks back, and seven days in
        // the previous year.
        return arrayListOf(
                PreviousWeek(this),
                FourWeeksAgo(this),
                SevenDaysInLastYear(this)
        )
    }

    // Weeks run from Monday to Sunday
    override fun createStart(calendar: Calendar): String {
        // firstDayOfWeek is set before DAY_OF_WEEK so that the day resolves within a Monday-based
        // week, e.g. Wednesday 10 Jan 2024 moves back to Monday 8 Jan.
        calendar.firstDayOfWeek = Calendar.MONDAY
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        return DateUtil.createDate(calendar.timeInMillis)
    }

    override fun createEnd(calendar: Calendar): String {
        calendar.firstDayOfWeek = Calendar.MONDAY
        // With Monday as the first day, Sunday resolves to the end of the same week, e.g.
        // Wednesday 10 Jan becomes Sunday 14 Jan. A Sunday-first setting would give the Sunday
        // before instead.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        return DateUtil.createDate(calendar.timeInMillis)
    }

    override fun cloneWithCalendar(calendar: Calendar): MainPeriod {
        return CurrentWeekPeriod(calendar).apply {
            // Carries the selected comparison and the flag over to the new week.
            selectedComparedPeriod = this@CurrentWeekPeriod.selectedComparedPeriod
            compareEnabled = this@CurrentWeekPeriod.compareEnabled
        }
    }

    override fun next(): MainPeriod {
        // Steps forward from the end. With a length of 7, Sunday 14 Jan plus 7 days gives Sunday
        // 21 Jan, and the clone is built from that day in the next week.
        val nextCalendar = Calendar.getInstance().apply { timeInMillis = DateUtil.getMillis(end) }
        nextCalendar.add(Calendar.DAY_OF_MONTH, length())
        return cloneWithCalendar(nextCalendar)
    }

    override fun prev(): MainPeriod {
        // Steps back from the start. With a length of 7, Monday 8 Jan minus 7 days gives Monday 1
        // Jan, a day in the previous week.
        val prevCalendar = Calendar.getInstance().apply { timeInMillis = DateUtil.getMillis(start) }
        prevCalendar.add(Calendar.DAY_OF_MONTH, -length())
        return cloneWithCalendar(prevCalendar)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes only the Calendar, which is the single value Creator reads.
        dest.writeSerializable(calendar)
    }
}
