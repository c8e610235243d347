package ru.garnetix.beauty.business.common.entity.period.primary

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.garnetix.beauty.business.common.utils.DateUtil
import java.util.Calendar
import java.util.TimeZone

/** The custom period of the period pickers, moved on by their arrows. */
@RunWith(RobolectricTestRunner::class)
class CustomPeriodTest {

    @Test
    fun theNextWeekAfterTheClocksGoForwardIsAWholeWeek() {
        val zone = TimeZone.getDefault()
        val calendar = DateUtil.calendar
        // A device in Berlin, where the clocks go forward on 29 March 2026.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        DateUtil.calendar = Calendar.getInstance()
        try {
            val next = CustomPeriod("2026-03-24", "2026-03-30").next()
            assertEquals("2026-03-31 2026-04-06", "${next.start} ${next.end}")
        } finally {
            TimeZone.setDefault(zone)
            DateUtil.calendar = calendar
        }
    }
}
