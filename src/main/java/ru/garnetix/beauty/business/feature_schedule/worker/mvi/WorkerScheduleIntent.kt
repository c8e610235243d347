/*
 * Defines the closed set of messages that a worker schedule screen sends. They cover taps on
 * months, week days and days, toggles for the month picker and bottom sheets, time edits, and
 * requests to load, edit, remove or save schedules. Because the class is sealed, a handler that
 * matches on it in a when expression can cover every case without an else branch. Each subclass
 * carries only the data its action needs.
 */
package ru.garnetix.beauty.business.feature_schedule.worker.mvi

import com.akexorcist.snaptimepicker.TimeValue
import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.common.entity.Schedule
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_schedule.edit.mvi.ScheduleScheme
import java.util.ArrayList
import java.util.HashMap

sealed class WorkerScheduleIntent {
    /**
     * Defaults to worker id 0 and to the month and year of the current system time, which is read
     * each time an instance is built without those arguments.
     */
    data class InitIntent(
        val workerId: Int = 0,
        val isSetupOnlineBooking: Boolean = false,
        val currentMonth: Int = DateUtil.getMonthFromDate(
            System.currentTimeMillis()
        ),
        val currentYear: Int = DateUtil.getYearFromDate(
            System.currentTimeMillis()
        )
    ) : WorkerScheduleIntent()

    data class MonthClickIntent(val monthPosition: Int) : WorkerScheduleIntent()
    /**
     * Locates a tapped day by three indices: the month, the week within that month, and the day
     * within that week.
     */
    data class DayClickIntent(
        val monthPosition: Int,
        val weekPosition: Int,
        val dayIndex: Int
    ) : WorkerScheduleIntent()

    data object ShowMonthPicker : WorkerScheduleIntent()
    data class HideMonthPicker(val y: Int) : WorkerScheduleIntent()
    data class LoadSchedule(val currentYear: Int, val workerId: Int = 0, val firstTime: Boolean = false) : WorkerScheduleIntent()
    data class PickYear(val year: Int, val month: Int) : WorkerScheduleIntent()
    data class ResetSelection(val cancelOnlyUpdates: Boolean) : WorkerScheduleIntent()
    data class EditSchedule(val day: DayScheduleState) : WorkerScheduleIntent()
    data class RemoveSchedule(val days: List<Day>) : WorkerScheduleIntent()
    /**
     * Keyed first by a string and then by an integer, and any entry may hold a null Schedule.
     */
    data class PushSchedule(
        val scheduleMap: HashMap<String, HashMap<Int, Schedule?>>
    ) : WorkerScheduleIntent()

    data class WeekDayClickIntent(
        val monthPosition: Int,
        val dayIndex: Int
    ): WorkerScheduleIntent()
    data class ScrollEndIntent(val y: Int) : WorkerScheduleIntent()

    data object ShowEditBottomSheet : WorkerScheduleIntent()

    data object ShowInfoBottomSheet : WorkerScheduleIntent()
    data object HideInfoBottomSheet : WorkerScheduleIntent()
    data object DoNotShowBottomSheet : WorkerScheduleIntent()
    data class ChangeSelectedTimeType(val type: String) : WorkerScheduleIntent()
    data class OnTimeUpdate(val time: TimeValue) : WorkerScheduleIntent()
    /**
     * Applies a scheme with the given day settings over the span from start to endDate.
     */
    data class SaveSchemeSettings(
        val start: Long,
        val endDate: Long,
        val scheme: ScheduleScheme,
        val settings: DayScheduleState
    ) : WorkerScheduleIntent()
    data class SaveWeekSettings(
        val start: Long,
        val endDate: Long,
        val days: ArrayList<Day>,
        val settings: DayScheduleState
    ) : WorkerScheduleIntent()
}
