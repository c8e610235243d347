/*
 * Checks the duration text of getUiTime and the day-and-month text of UI.fullDayMonth against
 * texts built from the app's own string resources and locale, so the checks hold in any app
 * language.
 */
package ru.garnetix.beauty.business.common.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.preferences.Preferences
import java.text.SimpleDateFormat

/** The texts of durations and periods that the journal, deals and finance screens show. */
@RunWith(RobolectricTestRunner::class)
class DateUtilTest {

    @Test
    fun twoToFourHoursWithMinutesTakeTheSameHourWordAsWholeHours() {
        // 120 minutes gives "2" plus the hour word; 150 gives the same hour word plus "30" and the
        // minutes word, so the extra minutes do not change the hour's word form.
        assertEquals("2 ${App.getStr(R.string.of_hour)}", DateUtil.getUiTime(120, true))
        assertEquals("2 ${App.getStr(R.string.of_hour)} 30 ${App.getStr(R.string.of_minutes)}", DateUtil.getUiTime(150, true))
    }

    @Test
    fun aPeriodsDaysNameTheWholeMonth() {
        // The expected text uses the full month name ("MMMM") in the app's locale; the date being
        // parsed is all digits.
        val whole = SimpleDateFormat("d MMMM", Preferences.getInstance().appLocale)
            .format(SimpleDateFormat("yyyy-MM-dd").parse("2026-03-15")!!)
        assertEquals(whole, DateUtil.UI.fullDayMonth("2026-03-15"))
    }
}
