/*
 * Defines the closed set of messages for the admin schedule screen. Each subclass is either a data
 * class that carries the parameters of one action or a data object for an action with no
 * parameters. Because the class is sealed, a `when` over these messages can be exhaustive without
 * an else branch.
 */
package ru.garnetix.beauty.business.feature_schedule.admin.mvi

import com.akexorcist.snaptimepicker.TimeValue
import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.common.entity.Schedule
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.Year
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_schedule.edit.mvi.ScheduleScheme
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState

sealed class ScheduleIntent {
    /**
     * The map is a mutable HashMap held by reference. Changing it after sending the intent also
     * changes what equals and hashCode report for this intent.
     */
    data class PushSchedule(val scheduleMap: HashMap<String, HashMap<Int, Schedule?>>): ScheduleIntent()
    data class RemoveSchedule(val days: List<Day>): ScheduleIntent()
    data class CheckAll(val check: Boolean, val workers: Boolean): ScheduleIntent()
    data class PageChange(val year: Year, val page: Int): ScheduleIntent()
    data class HideMonthPicker(val y: Int) : ScheduleIntent()
    /**
     * Data objects are single instances with a readable toString, so they can be matched with `is`
     * or `==`.
     */
    data object ShowMonthPicker: ScheduleIntent()
    /**
     * The default values are evaluated each time an InitIntent is built without those arguments.
     * The month and year come from the clock at that moment, and the workers come from
     * GlobalScope.workers at that moment, so two default instances built at different times may
     * not be equal.
     */
    data class InitIntent(
        val outOfMainScreen: Boolean = false,
        val selectedWorkers: List<Worker> = emptyList(),
        val workers: List<Worker> = GlobalScope.workers,
        val currentMonth: Int = DateUtil.getMonthFromDate(System.currentTimeMillis()),
        val currentYear: Int = DateUtil.getYearFromDate(System.currentTimeMillis()),
    ): ScheduleIntent()

    data class UpdateAndLoadIntent(
        val currentMonth: Int,
        val currentYear: Int,
        val firstTime: Boolean
    ): ScheduleIntent()
    /**
     * Takes the same worker list, start, end and settings as SaveSchemeSettings, but passes a list
     * of days instead of a ScheduleScheme.
     */
    data class SaveWeekSettings(val workers: List<Worker>, val start: Long, val endDate: Long, val days: ArrayList<Day>, val settings: DayScheduleState): ScheduleIntent()
    data class SaveSchemeSettings(val workers: List<Worker>, val start: Long, val endDate: Long, val scheme: ScheduleScheme, val settings: DayScheduleState): ScheduleIntent()
    data class EditSchedule(val day: DayScheduleState,
    ): ScheduleIntent()
    data class Search(val searchText: String): ScheduleIntent()
    data class ShowFilter(val showFilter: Boolean, val selectionMode: Boolean ): ScheduleIntent()
    data class ResetSelection(val cancelOnlyUpdates: Boolean): ScheduleIntent()
    data class FilterApply(val apply: Boolean, val workers: Boolean): ScheduleIntent()
    data class NextClicked(val apply: Boolean, val workers: Boolean): ScheduleIntent()
    data class OnTimeUpdate(val time: TimeValue): ScheduleIntent()
    data class CheckCategory(val category: Int): ScheduleIntent()
    data class CheckWorker(val workerId: Int): ScheduleIntent()
    data class TableClick(val day: Day, val workerId: Int): ScheduleIntent()
    data class DayClick(val day: Day): ScheduleIntent()
    data class WorkerClick(val workerId: Int): ScheduleIntent()
    data class ChangeSelectedTimeType(val type: String): ScheduleIntent()
    data object ShowInfoBottomSheet: ScheduleIntent()
    data object HideInfoBottomSheet: ScheduleIntent()
    data object DoNotShowBottomSheet: ScheduleIntent()
    data object AllClick: ScheduleIntent()
}
