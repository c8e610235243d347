/*
 * Receives events from week rows. A day tap passes both the day and its owning week, while the
 * other events pass only the week.
 */
package ru.garnetix.beauty.business.feature_fixtime

import ru.garnetix.beauty.business.common.entity.fixTime.Day
import ru.garnetix.beauty.business.common.entity.fixTime.Week

interface WeekCallback {
    fun showAttemptDayAdd()
    fun onDayClicked(item: Day, week: Week)
    fun onWeekSettingChangeClicked(item: Week)
    fun onWeekSettingRemoveClicked(item: Week)
}
