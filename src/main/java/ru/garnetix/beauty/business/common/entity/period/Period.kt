package ru.garnetix.beauty.business.common.entity.period

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * A date range held as strings in DateUtil format, with an inclusive day count and a display
 * label. Subclasses build the bounds from a calendar (createStart/createEnd), or from the period
 * they are compared with.
 */
abstract class Period : Parcelable {

    open var start: String = ""
    open var end: String = ""
    var label: String = ""
    var days: Int = 0

    constructor(start: String, end: String) {
        // Inclusive count: the same start and end give 1, and Monday to Sunday gives 7.
        days = daysBetween(start, end)
        this.start = start
        this.end = end
        label = createLabel()
    }

    /**
     * Each factory gets its own clone, because createStart/createEnd change the calendar they
     * receive.
     */
    constructor(calendar: Calendar) {
        val newStart = createStart(calendar.clone() as Calendar)
        start = newStart
        val newEnd = createEnd(calendar.clone() as Calendar)
        end = newEnd
        days = daysBetween(newStart, newEnd)
        label = createLabel()
    }

    /**
     * Shifts an existing period. days is copied from it, not recomputed from the new bounds; it is
     * set before createStart/createEnd, which may call length(), and the start before createEnd,
     * which may read it.
     */
    constructor(compared: Period) {
        days = compared.length()
        val startCalendar = Calendar.getInstance().apply { timeInMillis = DateUtil.getMillis(compared.start) }
        start = createStart(startCalendar)
        val endCalendar = Calendar.getInstance().apply { timeInMillis = DateUtil.getMillis(compared.end) }
        end = createEnd(endCalendar)
        label = createLabel()
    }

    open val id: String
        get() = javaClass.name

    abstract fun createLabel(): String

    abstract fun createStart(calendar: Calendar): String

    abstract fun createEnd(calendar: Calendar): String

    fun length(): Int = days

    /**
     * Recounts days from the current bounds.
     */
    fun calculateLength(): Int {
        days = daysBetween(start, end)
        return days
    }

    /**
     * The year is left out when the period starts in the current year.
     */
    open fun uiDate(): String {
        val currentYear = DateUtil.getYearFromDate(System.currentTimeMillis())
        return if (DateUtil.getYearFromDate(start) == currentYear) {
            DateUtil.Period.month(start, end)
        } else {
            DateUtil.Period.monthYear(start, end, true)
        }
    }

    /**
     * The date in its shortest form; periods with a shorter text override it.
     */
    open fun shortUiDate(): String = uiDate()

    fun containsNow(): Boolean {
        val startMillis = DateUtil.getMillis(start)
        val endMillis = DateUtil.getMillis(end)
        val now = DateUtil.resetTimeToMidnight(System.currentTimeMillis())
        return startMillis < System.currentTimeMillis() && now <= endMillis
    }

    override fun toString() = "$start $end"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(start)
        dest.writeString(end)
    }

    private fun daysBetween(start: String, end: String) =
        ((DateUtil.getMillis(end) - DateUtil.getMillis(start)) / 86400000L).toInt() + 1
}
