package ru.garnetix.beauty.business.feature_journal.month.admin

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The year that the journal's month screen offers: every day of it can be chosen. */
@RunWith(RobolectricTestRunner::class)
class MonthsDataTest {

    @Test
    fun theLastDayOfALeapYearCanBeChosen() {
        val december = MonthsData(year = 2028, workerId = 0).apply { initYear(onlyCurrentMonth = true) }.months.last()
        assertEquals(listOf("31", "true"), december.days.last().let { listOf(it.dayNumber, "${it.selectable}") })
    }
}
