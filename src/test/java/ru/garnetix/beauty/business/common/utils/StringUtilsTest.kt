package ru.garnetix.beauty.business.common.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The prices that the finance screens and the dashboard show. */
@RunWith(RobolectricTestRunner::class)
class StringUtilsTest {

    @Test
    fun aWholePriceShowsNoDecimalsAndAFractionalOneShowsTwo() {
        assertEquals("1 500", StringUtils.priceToString(1500.0))
        assertEquals("1 500.50", StringUtils.priceToString(1500.5))
    }
}
