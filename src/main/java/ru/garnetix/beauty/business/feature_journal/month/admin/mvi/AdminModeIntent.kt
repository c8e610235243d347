/*
 * Lists the actions the admin month journal accepts: pushing schedules, changing year tabs or
 * pages, sending a worker's day charge for a date, and reloading or updating.
 */
package ru.garnetix.beauty.business.feature_journal.month.admin.mvi

import java.util.HashMap

import ru.garnetix.beauty.business.common.entity.DayCharge
import ru.garnetix.beauty.business.common.entity.Schedule
import ru.garnetix.beauty.business.common.entity.Year

sealed class AdminModeIntent {
    /**
     * Schedules are nested two levels, first by a String key, then by an Int key.
     */
    data class PushSchedule(val scheduleMap: HashMap<String, HashMap<Int, Schedule>>) : AdminModeIntent()
    data class TabsIntent(val currentPage: Int, val years: List<Year>, val init: Boolean) : AdminModeIntent()
    data class PushIntent(val workerId: Int, val date: String, val dayCharge: DayCharge) : AdminModeIntent()
    data object Reload : AdminModeIntent()
    data object Update : AdminModeIntent()
    /**
     * forcePage defaults to false, so most callers can leave it out.
     */
    data class PageChange(val year: Year, val page: Int, val forcePage: Boolean = false) : AdminModeIntent()
}
