package ru.garnetix.beauty.business.common.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Which days a [DateRangePicker] lets the user pick.
 */
sealed class DateRangeConstraint {
    /** Any day. */
    data object None : DateRangeConstraint()

    /** Today and earlier days. */
    data object PastAndToday : DateRangeConstraint()

    /** Today and later days. */
    data object TodayAndFuture : DateRangeConstraint()

    /** Days after today. */
    data object FutureOnly : DateRangeConstraint()

    /** [days] days from [startDateMillis] on. */
    data class WindowFromStart(val startDateMillis: Long, val days: Int) : DateRangeConstraint()
}

/**
 * The picker gives days as UTC midnights; this is today's date as such a value.
 */
private fun todayUtcMillis(): Long {
    val local = Calendar.getInstance()
    return Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        clear()
        set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
    }.timeInMillis
}

private val DAY_MILLIS = TimeUnit.DAYS.toMillis(1)

@OptIn(ExperimentalMaterial3Api::class)
internal object PastAndTodaySelectableDates : SelectableDates {
    override fun isSelectableDate(utcTimeMillis: Long): Boolean = utcTimeMillis < todayUtcMillis() + DAY_MILLIS
}

@OptIn(ExperimentalMaterial3Api::class)
internal object TodayAndFutureSelectableDates : SelectableDates {
    override fun isSelectableDate(utcTimeMillis: Long): Boolean = utcTimeMillis >= todayUtcMillis()
}

@OptIn(ExperimentalMaterial3Api::class)
internal object FutureOnlySelectableDates : SelectableDates {
    override fun isSelectableDate(utcTimeMillis: Long): Boolean = utcTimeMillis >= todayUtcMillis() + DAY_MILLIS
}

/**
 * Days from the day of [startDateMillis] through [days] days later.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun WindowSelectableDates(startDateMillis: Long, days: Int): SelectableDates = object : SelectableDates {
    private val first = startDateMillis - Math.floorMod(startDateMillis, DAY_MILLIS)

    override fun isSelectableDate(utcTimeMillis: Long): Boolean =
        utcTimeMillis >= first && utcTimeMillis <= first + days * DAY_MILLIS
}
