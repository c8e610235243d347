package ru.garnetix.beauty.business.feature_schedule.edit.mvi

import android.os.Parcelable
import java.util.Calendar
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.feature_schedule.R
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState

/**
 * State of the edit schedule screen: the workers being edited, the weekday flow and the scheme flow.
 * fromWeek tells which of the two flows the next picked time belongs to.
 */
data class EditScheduleState(
    val workers: ArrayList<Worker>,
    val weekdayState: WeekdayState,
    val schemeState: SchemeState,
    val showPicker: Boolean = false,
    val fromWeek: Boolean = false,
)

/**
 * Days of the week (Monday first, as SaveScheduleRequest reads them), the date range and the day schedule.
 */
data class WeekdayState(
    val days: ArrayList<Day> = ArrayList((1..7).map { Day(dayIndex = it, dayName = DateUtil.getDayFullName(it)) }),
    val startDate: Long = System.currentTimeMillis(),
    val endDate: Long = System.currentTimeMillis(),
    val daySchedule: DayScheduleState = DayScheduleState(),
)

/**
 * The schemes to choose from, the index of the chosen one (negative: none), whether it is the custom one,
 * the date range and the day schedule.
 */
data class SchemeState(
    val schemes: ArrayList<ScheduleScheme> = arrayListOf(
        ScheduleScheme("2/2", 2, 2),
        ScheduleScheme("5/2", 5, 2),
        ScheduleScheme("1/1", 1, 1),
        ScheduleScheme(App.getStr(R.string.own_scheme), 1, 1, custom = true),
    ),
    val selectedScheme: Int,
    val custom: Boolean = false,
    val startDate: Long = System.currentTimeMillis(),
    val endDate: Long = System.currentTimeMillis(),
    val daySchedule: DayScheduleState = DayScheduleState(),
)

/**
 * A work/rest cycle: workDays working days followed by nonWorkDays days off, repeated from the start date.
 */
@Parcelize
data class ScheduleScheme(
    val name: String,
    val workDays: Int,
    val nonWorkDays: Int,
    val custom: Boolean = false,
) : Parcelable {

    /**
     * The working dates (yyyy-MM-dd) from start to end, both days included.
     */
    fun getDates(start: Long, end: Long): ArrayList<String> {
        val result = arrayListOf<String>()
        val cycle = workDays + nonWorkDays
        if (cycle <= 0) return result
        val iterator = Calendar.getInstance().apply { timeInMillis = start }
        Dates.resetTimeToMidnight(iterator)
        val iteratorTo = Calendar.getInstance().apply { timeInMillis = end }
        Dates.resetTimeToMidnight(iteratorTo)
        var index = 0
        while (iterator.timeInMillis <= iteratorTo.timeInMillis) {
            if (index % cycle < workDays) result.add(DateUtil.createDate(iterator.timeInMillis))
            iterator.add(Calendar.DAY_OF_YEAR, 1)
            index++
        }
        return result
    }
}
