/*
 * DayWeekAdapter calls onDayClicked with the tapped day and its week when the day is available,
 * and calls showAttemptDayAdd when it is not.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime

import ru.garnetix.beauty.business.common.entity.fixTime.Day
import ru.garnetix.beauty.business.common.entity.fixTime.Week

interface WeekCallback {
    fun onDayClicked(item: Day, week: Week)
    fun onWeekSettingChangeClicked(item: Week)
    fun onWeekSettingRemoveClicked(item: Week)
    fun showAttemptDayAdd()
}
