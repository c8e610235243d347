/*
 * Represents one calendar month as a navigable main period. createStart and createEnd move a
 * Calendar to the first and last day of its month and format them with DateUtil. next and prev
 * shift the start date by one month and rebuild the period through cloneWithCalendar, which
 * carries over the chosen comparison period and the compare flag. The comparison choices are the
 * previous month and the same month one year earlier, and parcel support saves and restores only
 * the Calendar.
 */
package ru.garnetix.beauty.business.common.entity.period.primary

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.compared.PrevMonth
import ru.garnetix.beauty.business.common.entity.period.compared.ThisMonthInLastYear
import ru.garnetix.beauty.business.common.utils.DateUtil

class CurrentMonthPeriod : MainPeriod {

    companion object {
        /**
         * Fixed identifier returned by getId for this period kind.
         */
        const val ID = "fa232aa0-7130-4fb4-b6bb-9173b7f6c197"

        @JvmField
        val CREATOR: Parcelable.Creator<CurrentMonthPeriod> = Creator()
    }

    class Creator : Parcelable.Creator<CurrentMonthPeriod> {
        override fun createFromParcel(source: Parcel): CurrentMonthPeriod {
            // Rebuilds the period from the Calendar that writeToParcel serialized; the cast fails
            // if the parcel holds anything else at that position.
            return CurrentMonthPeriod(source.readSerializable() as Calendar)
        }

        override fun newArray(size: Int): Array<CurrentMonthPeriod?> {
            return arrayOfNulls(size)
        }
    }

    override fun createComparedPeriods() = arrayListOf<Period>(
            PrevMonth(this),
            ThisMonthInLastYear(this)
    )

    /**
     * Keeps the Calendar passed to the constructor so that writeToParcel can serialize it.
     */
    val calendar: Calendar

    constructor(calendar: Calendar) : super(calendar) {
        this.calendar = calendar
    }

    override fun uiDate(): String {
        val currentYear = DateUtil.getYearFromDate(System.currentTimeMillis())
        // The current year comes from the device clock. A March in the current year shows only the
        // month name, while a March of any other year also gets its year.
        return if (DateUtil.getYearFromDate(start) == currentYear) {
            DateUtil.getFullMonth(DateUtil.getMillisFromMonthDate(start))!!
        } else {
            DateUtil.getFullMonthYear(DateUtil.getMillisFromMonthDate(start))!!
        }
    }

    override fun getId(): String = ID

    override fun createLabel(): String {
        return App.getStr(R.string.current_month)
    }

    override fun createStart(calendar: Calendar): String {
        // Changes the given Calendar in place to day 1 of its month and leaves the time of day as
        // it was.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        return DateUtil.createDate(calendar.timeInMillis)
    }

    override fun createEnd(calendar: Calendar): String {
        // getActualMaximum gives the length of this particular month, e.g. 29 for February 2024
        // and 30 for April.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        return DateUtil.createDate(calendar.timeInMillis)
    }

    override fun cloneWithCalendar(calendar: Calendar): MainPeriod {
        return CurrentMonthPeriod(calendar).apply {
            // Copying the comparison choice and the flag keeps the comparison setup when the user
            // steps between months.
            selectedComparedPeriod = this@CurrentMonthPeriod.selectedComparedPeriod
            compareEnabled = this@CurrentMonthPeriod.compareEnabled
        }
    }

    override fun next(): MainPeriod {
        // Stepping from a day-1 date avoids month-end clamping: 1 Jan plus one month is 1 Feb,
        // whereas 31 Jan would become 28 or 29 Feb.
        val nextCalendar = Calendar.getInstance().apply { timeInMillis = DateUtil.getMillis(start) }
        nextCalendar.add(Calendar.MONTH, 1)
        return cloneWithCalendar(nextCalendar)
    }

    override fun prev(): MainPeriod {
        val prevCalendar = Calendar.getInstance().apply { timeInMillis = DateUtil.getMillis(start) }
        prevCalendar.add(Calendar.MONTH, -1)
        return cloneWithCalendar(prevCalendar)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the Calendar is written, and Creator reads exactly that back, so the comparison
        // settings are not part of the parcel.
        dest.writeSerializable(calendar)
    }
}
