/*
 * Builds a seven-day week around a given Calendar date, using the start-of-week setting from
 * Repository. It records the week's start and end instants, a dotted start date and a week-year
 * tag. containsDate and the label getters all work from startMillis and endMillis, so they reflect
 * the range built here or read back from a Parcel. Days can be looked up by their formatted date
 * string.
 */
package ru.garnetix.beauty.business.common.entity.journal

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.utils.DateUtil

class Week() : Parcelable {

    var days = arrayListOf<JournalDay>()

    var startWeek: String? = null

    private var startMillis: Long = 0
    private var endMillis: Long = 0

    var tag: String? = null

    constructor(source: Calendar) : this() {
        val calendar = (source.clone() as Calendar)
        // A setting of 2 gives a Sunday-to-Saturday week, and any other value gives
        // Monday-to-Sunday. Repository is read once for each bound.
        val startDay = Repository.getInstance().getStartDayOfWeek().let {
            when (it) {
                2 -> Calendar.SUNDAY
                else ->
                    Calendar.MONDAY
            }
        }
        val endDay = Repository.getInstance().getStartDayOfWeek().let {
            when (it) {
                2 -> Calendar.SATURDAY
                else ->
                    Calendar.SUNDAY
            }
        }
        // firstDayOfWeek has to be set before WEEK_OF_YEAR is read and DAY_OF_WEEK is set, because
        // both depend on it.
        calendar.firstDayOfWeek = startDay
        calendar.timeInMillis = DateUtil.resetTimeToMidnight(calendar.timeInMillis)
        // The year is the week's year: a late-December week one belongs to the next year, and a
        // January week 52 or 53 to the previous one.
        val week = calendar.get(Calendar.WEEK_OF_YEAR)
        var weekYear = calendar.get(Calendar.YEAR)
        if (week == 1 && calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
            weekYear++
        } else if (week > 50 && calendar.get(Calendar.MONTH) == Calendar.JANUARY) {
            weekYear--
        }
        tag = "$week-$weekYear"
        // Setting DAY_OF_WEEK moves the date within the current week as firstDayOfWeek defines it.
        // That makes startMillis the first day at the time left by the midnight reset.
        calendar[Calendar.DAY_OF_WEEK] = startDay
        startWeek = DateUtil.createDottedDate(calendar.timeInMillis)
        startMillis = calendar.timeInMillis
        // Only the hour is raised to 23 on the last day, so the range ends at that hour. Later
        // moments of the last day fall outside containsDate.
        calendar[Calendar.DAY_OF_WEEK] = endDay
        calendar[Calendar.HOUR_OF_DAY] = 23
        endMillis = calendar.timeInMillis
        days = arrayListOf()
        run {
            val cld = Calendar.getInstance()
            cld.timeInMillis = startMillis.toLong()
            days.add(JournalDay(cld))
            // Adds one day at a time while still before endMillis, capped at 7 entries. A Monday
            // start with a Sunday 23:00 end yields Monday through Sunday.
            while (cld.timeInMillis < endMillis.toLong() && days.size != 7) {
                cld.add(Calendar.DAY_OF_MONTH, 1)
                days.add(JournalDay(cld))
            }
        }
        // Keeps the list ordered by instant, earliest first.
        days.sortWith(Comparator { o1, o2 -> o1.date.compareTo(o2.date) })
    }

    /**
     * The string is turned into millis by DateUtil.getMillis, and both ends of the range are
     * inclusive.
     */
    public fun containsDate(date: String?): Boolean {

        val dateMillis = DateUtil.getMillis(date)
        return dateMillis in startMillis..endMillis
    }

    public fun containsDate(date: Long) = date in startMillis..endMillis

    public fun start() = startMillis

    public fun end() = endMillis

    public fun getStartLabel(): String {
        // Gives day numbers such as "3 - 9". getEndLabel and getMonthYear use endMillis, so a week
        // that crosses two months is labelled with its last day's month and year.
        return DateUtil.getDayFromDate(startMillis).toString() + " - " + DateUtil.getDayFromDate(endMillis)
    }

    public fun getEndLabel(): String {
        return DateUtil.getMonth(endMillis)
    }

    public fun getMonthYear(): String {
        return "${getEndLabel()} ${DateUtil.getYearFromDate(endMillis)}"
    }

    public fun getStart(): String {
        return DateUtil.createDate(startMillis)
    }

    public fun getEnd(): String {
        return DateUtil.createDate(endMillis)
    }

    override fun toString(): String {
        return "$tag"
    }

    /**
     * Linear search comparing each day's createDate string with date. Returns null when no day
     * matches.
     */
    fun getDay(date: String): JournalDay? {
        days.forEach { day ->
            if (day.toString() == date) {
                return day
            }
        }
        return null
    }

    companion object CREATOR : Parcelable.Creator<Week> {
        override fun createFromParcel(parcel: Parcel): Week {
            return Week(parcel)
        }

        override fun newArray(size: Int): Array<Week?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads in the same order writeToParcel writes: the days list, the start date, the two bounds,
     * then the tag.
     */
    constructor(parcel: Parcel) : this() {
        parcel.readList(days, JournalDay::class.java.classLoader)
        startWeek = parcel.readString()
        startMillis = parcel.readLong()
        endMillis = parcel.readLong()
        tag = "${parcel.readString()}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(days)
        parcel.writeString(startWeek)
        parcel.writeLong(startMillis)
        parcel.writeLong(endMillis)
        parcel.writeString(tag)
    }

    override fun describeContents(): Int {
        return 0
    }
}
