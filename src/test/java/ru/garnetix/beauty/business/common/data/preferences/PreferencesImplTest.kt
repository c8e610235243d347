package ru.garnetix.beauty.business.common.data.preferences

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings that the menu screens keep between starts. */
@RunWith(RobolectricTestRunner::class)
class PreferencesImplTest {

    @Test
    fun noMenuBannersBeforeAnyWereSaved() {
        assertEquals(emptyList<Any>(), PreferencesImpl.getInstance().getMenuBanners())
    }
}
