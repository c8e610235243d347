/*
 * Two integer codes for schedule signals, held as compile-time constants.
 */
package ru.garnetix.beauty.business.common.utils

object ScheduleSignals {
    const val SCHEDULE_CODE = 21212
    const val CHANGE_SCHEDULE = 12321
}
