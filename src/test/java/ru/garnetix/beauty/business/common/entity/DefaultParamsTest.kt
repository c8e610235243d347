package ru.garnetix.beauty.business.common.entity

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The schedule rights, as the schedule screens ask them whether a day may be changed. */
@RunWith(RobolectricTestRunner::class)
class DefaultParamsTest {

    private fun schedule(list: String, edit: String) =
        DefaultParams("schedule", arrayListOf(DefaultParams.Field("list", list), DefaultParams.Field("edit", edit)))

    @Test
    fun anEditRightOfDenyAllChangesNoSchedule() {
        assertFalse(schedule(DefaultParams.DENY_OTHERS, DefaultParams.DENY_ALL).canChangeSchedule())
        assertTrue(schedule(DefaultParams.DENY_OTHERS, DefaultParams.DENY_OTHERS).canChangeSchedule())
    }
}
