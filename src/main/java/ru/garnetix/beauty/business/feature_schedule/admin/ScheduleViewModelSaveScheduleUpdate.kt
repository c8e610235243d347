/*
 * Applies a save response to the admin table: every worker owning at least one selected day has
 * those days either given the new hours and breaks or cleared, and the response's blocked data is
 * passed along in both cases. The updated state then shows a snackbar with the response message
 * and a freshly read daysBeforeLastWorkingDay.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.common.data.network.entity.response.SaveScheduleResponse
import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState

private suspend fun ScheduleViewModel.saveScheduleUpdate(
    response: SaveScheduleResponse,
    selectedDays: List<Day>,
    dayScheduleState: DayScheduleState,
    startTimeMonths: String,
    endTimeMonths: String,
    startBreakMonths: String,
    endBreakMonths: String,
) {
    updateState { state ->
        // Обновляем таблицу рабочих
        val table = state.table
        table.forEach { (workerId, workSchedule) ->
            if (workerId in selectedDays.map { it.workerId }) {
                // The day sheet's enabled flag chooses between writing the schedule and deleting
                // it.
                if (dayScheduleState.enabled) {
                    workSchedule.updateSchedule(
                        all = selectedDays.filter { it.workerId == workerId },
                        blocked = response.data.blocked,
                        startTime = startTimeMonths,
                        endTime = endTimeMonths,
                        startBreak = startBreakMonths,
                        endBreak = endBreakMonths,
                    )
                } else {
                    workSchedule.deleteSchedule(
                        all = selectedDays.filter { it.workerId == workerId },
                        blocked = response.data.blocked,
                    )

                    // Runs only on deletion, once per affected worker, before
                    // daysBeforeLastWorkingDay is read below.
                    recalculateLastWorkDays()
                }
            }
        }

        // Обновляем состояние в соответствии с изменениями
        state.copy(
            table = table,
            showSnackBar = true,
            message = response.data.message,
            daysBeforeLastWorkingDay = GlobalScope.daysBeforeLastWorkingDay(),
        )
    }
}
