/*
 * Converts and classifies "HH:mm" time strings and parses "year-month-day hour:minute" strings
 * into local epoch millis, then formats them for display. The extension functions hold the logic,
 * and the @JvmName wrappers forward to them so that callers can pass the string as an argument.
 * Formatting reads GlobalScope.is24HourFormat() and Preferences.getInstance().appLocale on every
 * call, so a settings change shows up on the next call.
 */
package ru.garnetix.beauty.business.common.utils

import com.akexorcist.snaptimepicker.TimeValue
import ru.garnetix.beauty.business.common.preferences.Preferences
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object Dates {


    /**
     * In 24-hour mode the string is returned unchanged; otherwise AmPmUtils does the conversion
     * and receives needZero.
     */
    fun String.toInternationalTime(needZero: Boolean = false): String =
        if (GlobalScope.is24HourFormat()) this
        else AmPmUtils.convertFromString(this, needZero)


    fun String.isMorning(): Boolean {
        // Only the text before the first colon is parsed, so "09:30" gives 9 (morning);
        // non-numeric text throws NumberFormatException.
        val hour = split(":")[0].toInt()
        // Covers hours 6 through 11; hours 0 through 5 match none of the three buckets.
        return hour in 6 until 12
    }

    fun String.isAfterNoon(): Boolean {
        val hour = split(":")[0].toInt()
        return hour in 12 until 18
    }

    fun String.isEvening(): Boolean {
        val hour = split(":")[0].toInt()
        // Covers hours 18 through 24, so "24:00" also counts as evening.
        return hour in 18 until 25
    }

    // The same helpers called as Dates.x(time, ...), with the time as the first argument.
    @JvmName("toInternationalTimeOf")
    fun toInternationalTime(time: String, needZero: Boolean = false): String = time.toInternationalTime(needZero)

    @JvmName("isMorningOf")
    fun isMorning(time: String): Boolean = time.isMorning()

    @JvmName("isAfterNoonOf")
    fun isAfterNoon(time: String): Boolean = time.isAfterNoon()

    @JvmName("isEveningOf")
    fun isEvening(time: String): Boolean = time.isEvening()

    @JvmName("resetTimeToMidnightOf")
    fun resetTimeToMidnight(calendar: Calendar) = calendar.resetTimeToMidnight()

    fun formatSingleDateForEntry(dateTime: String): String {
        val date = getMillisWithTime(dateTime)
        // For 14:30, "HH:mm" gives "14:30" and "h:mm a" gives "2:30" plus the locale's am/pm
        // marker.
        val triTime = if (GlobalScope.is24HourFormat()) "HH:mm" else "h:mm a"
        val standardFormat =
            SimpleDateFormat("EEE, MMM dd, $triTime", Preferences.getInstance().appLocale)

        val euFormat =
            SimpleDateFormat("EEE, dd MMM, $triTime", Preferences.getInstance().appLocale)

        // Only the country is compared, so every locale outside the US, including one with an
        // empty country, gets day-before-month order.
        val dbf = if (Preferences.getInstance().appLocale.country != Locale.US.country) {
            euFormat
        } else {
            standardFormat
        }
        return dbf.format(date)
    }


    /**
     * The date and time must be separated by a space, with the date as year-month-day and the time
     * as hour:minute; missing parts throw IndexOutOfBoundsException.
     */
    fun getMillisWithTime(unixDate: String): Long {
        val arr = unixDate.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val rawDate = arr[0]
        val rawTime = arr[1]

        val date = rawDate.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val time = rawTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        val calendar = Calendar.getInstance()
        calendar[Calendar.DAY_OF_MONTH] = date[2].toInt()
        // Calendar months are zero-based, so "03" is stored as 2.
        calendar[Calendar.MONTH] = date[1].toInt() - 1
        calendar[Calendar.YEAR] = date[0].toInt()
        calendar[Calendar.HOUR_OF_DAY] = time[0].toInt()
        calendar[Calendar.MINUTE] = time[1].toInt()
        calendar[Calendar.SECOND] = 0

        return calendar.timeInMillis
    }

    /**
     * "9:05" becomes TimeValue(9, 5); the string needs at least two numeric parts.
     */
    fun String.toTimeValue(): TimeValue = split(":").map { it.toInt() }.let {
        TimeValue(it[0], it[1])
    }

    /**
     * Mutates the given calendar in place, keeping its date fields.
     */
    fun Calendar.resetTimeToMidnight() {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
