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

/**
 * The month before the one the calendar falls in.
 */
class PastMonthPeriod : MainPeriod {

    companion object {
        const val ID = "d7c9f211-145c-4574-a215-ac5ecc6dfcd4"

        @JvmField
        val CREATOR: Parcelable.Creator<PastMonthPeriod> = Creator()
    }

    class Creator : Parcelable.Creator<PastMonthPeriod> {
        override fun createFromParcel(source: Parcel): PastMonthPeriod {
            return PastMonthPeriod(source.readSerializable() as Calendar)
        }

        override fun newArray(size: Int): Array<PastMonthPeriod?> {
            return arrayOfNulls(size)
        }
    }

    val calendar: Calendar

    constructor(calendar: Calendar) : super(calendar) {
        this.calendar = calendar
    }

    override val id: String
        get() = ID

    override fun createComparedPeriods() = arrayListOf<Period>(
            PrevMonth(this),
            ThisMonthInLastYear(this)
    )

    override fun uiDate(): String {
        val currentYear = DateUtil.getYearFromDate(System.currentTimeMillis())
        return if (DateUtil.getYearFromDate(start) == currentYear) {
            DateUtil.getFullMonth(DateUtil.getMillisFromMonthDate(start))!!
        } else {
            DateUtil.getFullMonthYear(DateUtil.getMillisFromMonthDate(start))!!
        }
    }

    override fun createLabel(): String {
        return App.getStr(R.string.previous_month)
    }

    override fun createStart(calendar: Calendar): String {
        calendar.add(Calendar.MONTH, -1)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        return DateUtil.createDate(calendar.timeInMillis)
    }

    override fun createEnd(calendar: Calendar): String {
        calendar.add(Calendar.MONTH, -1)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        return DateUtil.createDate(calendar.timeInMillis)
    }

    override fun cloneWithCalendar(calendar: Calendar): MainPeriod {
        return PastMonthPeriod(calendar).apply {
            selectedComparedPeriod = this@PastMonthPeriod.selectedComparedPeriod
            compareEnabled = this@PastMonthPeriod.compareEnabled
        }
    }

    /**
     * The calendar of a past-month period lies a month after the period itself, so the next
     * period's calendar is two months after its start.
     */
    override fun next(): MainPeriod {
        val nextCalendar = Calendar.getInstance().apply { timeInMillis = DateUtil.getMillis(start) }
        nextCalendar.add(Calendar.MONTH, 2)
        return cloneWithCalendar(nextCalendar)
    }

    override fun prev(): MainPeriod {
        val prevCalendar = Calendar.getInstance().apply { timeInMillis = DateUtil.getMillis(start) }
        return cloneWithCalendar(prevCalendar)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(calendar)
    }
}
