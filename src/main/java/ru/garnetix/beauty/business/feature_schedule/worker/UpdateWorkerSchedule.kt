/*
 * Merges a fetched yearly schedule into the month grid. It copies the months data under the new
 * worker id and builds the year when no months exist. It then attaches a Schedule to each day
 * whose date matches, recounts each month's working days and returns the updated state.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerScheduleResponse
import ru.garnetix.beauty.business.common.entity.Schedule
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

internal suspend fun updateWorkerSchedule(
    prevState: WorkerScheduleState,
    workerId : Int,
    currentYear: Int,
    data: WorkerScheduleResponse
): WorkerScheduleState {
    val monthsData = prevState.monthsData.copy(
        workerId = workerId
    )

    if (monthsData.months.isEmpty()) monthsData.initYear()

    // A null workerScheduleList leaves every day unchanged, but workDaysInMonth is still
    // recounted.
    monthsData.months.forEach { month ->
        data.data.workerScheduleList?.forEach { workerSchedule ->
            month.days.forEach { day ->
                if (day.date == workerSchedule.date) {
                    day.schedule = Schedule(workerSchedule)
                    day.updateState()
                }
            }
        }
        // Only the month's own days that have a start time are counted, so spill-over days from
        // neighbouring months are excluded.
        month.workDaysInMonth = month.days.filter { it.schedule.start != null && it.currentMonth }.size
    }

    // initScroll reads prevState's months at index currentMonth - 1; for example, month 3 reads
    // index 2.
    return prevState.copy(
        monthsData = monthsData,
        currentYear = currentYear,
        workerId = workerId,
        initScroll = prevState.monthsData.months[prevState.currentMonth - 1].y,
        daysBeforeLastWorkingDay = GlobalScope.daysBeforeLastWorkingDay()
    )
}
