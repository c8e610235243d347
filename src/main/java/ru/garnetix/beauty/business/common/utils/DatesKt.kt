/*
 * Converts between "yyyy-MM-dd" strings, "yyyy-MM-dd HH:mm" strings and epoch millis in the
 * device's default zone, and formats dates for display. Strings turn into millis through Calendar,
 * createDate turns millis back into strings, and toMidnight chains the two. applyDeviceTimeZone
 * and removeDeviceTimeZone shift a value by the zone offset in force at that instant.
 */
@file:JvmName("DatesKt")

package ru.garnetix.beauty.business.common.utils

import ru.garnetix.beauty.business.common.preferences.Preferences
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Locale

/**
 * The date is parsed at local midnight, and only the country decides between month-first and
 * day-first order.
 */
fun String.formatToDayWeekMonth(): String {
    val date = this.toMillis()
    val standardFormat = SimpleDateFormat("MMM dd, EEE", Preferences.getInstance().appLocale)
    val euFormat = SimpleDateFormat("dd MMM, EEE", Preferences.getInstance().appLocale)
    return if (Preferences.getInstance().appLocale.country != Locale.US.country) {
        euFormat.format(date)
    } else {
        standardFormat.format(date)
    }
}

/**
 * Zeroing every time field gives the start of that day in the default zone.
 */
fun String.toMillis(): Long {
    val calendar = Calendar.getInstance()
    val date = this.split("-")
    calendar.set(Calendar.DAY_OF_MONTH, date[2].toInt())
    calendar.set(Calendar.MONTH, date[1].toInt() - 1)
    calendar.set(Calendar.YEAR, date[0].toInt())
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}

/**
 * Splits on a plain space and also zeroes milliseconds.
 */
fun String.toMillisWithTime(): Long {
    val arr = split(" ")
    val rawDate = arr[0]
    val rawTime = arr[1]

    val date = rawDate.split("-")
    val time = rawTime.split(":")

    val calendar = Calendar.getInstance()
    calendar[Calendar.DAY_OF_MONTH] = date[2].toInt()
    calendar[Calendar.MONTH] = date[1].toInt() - 1
    calendar[Calendar.YEAR] = date[0].toInt()
    calendar[Calendar.HOUR_OF_DAY] = time[0].toInt()
    calendar[Calendar.MINUTE] = time[1].toInt()
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0

    return calendar.timeInMillis
}

fun Long.createDate(): String {
    val current = Calendar.getInstance()
    current.timeInMillis = this
    val year = current.get(Calendar.YEAR)
    // Adding 1 undoes Calendar's zero-based month.
    val month = current.get(Calendar.MONTH) + 1
    val day = current.get(Calendar.DAY_OF_MONTH)
    // Month 3 and day 7 give "...-03-07", which matches the input format of toMillis.
    return "$year-${month.normalizeValue()}-${day.normalizeValue()}"
}

fun Long.addDaysToDate(days: Int): Long {
    val cal = Calendar.getInstance()
    cal.timeInMillis = this
    cal.add(Calendar.DAY_OF_MONTH, days)
    return cal.timeInMillis
}

fun Long.addMinutesToDate(minutes: Int): Long {
    val cal = Calendar.getInstance()
    cal.timeInMillis = this
    cal.add(Calendar.MINUTE, minutes)
    return cal.timeInMillis
}

/**
 * The round trip through the date string drops the time of day, so 14:30 local becomes 00:00 on
 * the same local day.
 */
fun Long.toMidnight(): Long {
    return createDate().toMillis()
}

fun Int.normalizeValue(): String {
    val value = toString()
    // Adds one leading zero below 10: 7 gives "07" and 12 gives "12".
    return if (this < 10) "0$value" else value
}

fun Long.applyDeviceTimeZone(): Long {
    val currentInstant = Instant.ofEpochMilli(this)
    val zoneId = ZoneId.systemDefault()
    // The offset is taken at this instant, so daylight saving is honoured; UTC+3 adds 10,800,000
    // ms.
    val offset = zoneId.rules.getOffset(currentInstant).totalSeconds.toLong() * 1000
    return this + offset
}

fun Long.removeDeviceTimeZone(): Long {
    val currentInstant = Instant.ofEpochMilli(this)
    val zoneId = ZoneId.systemDefault()
    // The offset is looked up at this value's own instant.
    val offset = zoneId.rules.getOffset(currentInstant).totalSeconds.toLong() * 1000
    return this - offset
}

fun String.createDottedDate(): String {
    val date = split("-")
    // Reorders the fields to day.month.year and keeps each field's text as it was, with no
    // padding.
    return "${date[2]}.${date[1]}.${date[0]}"
}

fun String.toUiDate(): String {
    val date = split("-")
    val origCal = Calendar.getInstance()
    // The day is set to 1 before the month changes, so a current day such as 31 cannot roll over
    // into the next month.
    origCal[Calendar.DAY_OF_MONTH] = 1
    origCal[Calendar.MONTH] = date[1].toInt() - 1
    // Uses GlobalScope.locale rather than appLocale for the short month name.
    val m = origCal.getDisplayName(
        Calendar.MONTH, Calendar.SHORT, GlobalScope.locale
    )
    return "${date[2]} $m ${date[0]}"
}

/**
 * LocalDate.toString gives ISO yyyy-MM-dd, which is the same shape as Long.createDate.
 */
fun LocalDate.createDate(): String {
    return toString()
}
