/*
 * Builds a CalendarPalette on the app context and checks that the day and schedule paints use the
 * very same typeface object as typefaceNormal.
 */
package ru.garnetix.beauty.business.common.utils

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.garnetix.beauty.business.common.App

/** The paints that the calendar draws its days and hours with. */
@RunWith(RobolectricTestRunner::class)
class CalendarPaletteTest {

    @Test
    fun theCalendarTextIsDrawnInTheRegularFont() {
        val palette = CalendarPalette(App.appContext)
        assertNotNull(palette.typefaceNormal)
        // assertSame checks identity, so an equal but separately loaded typeface would fail.
        assertSame(palette.typefaceNormal, palette.dayPaint.typeface)
        assertSame(palette.typefaceNormal, palette.schedulePaint.typeface)
    }
}
