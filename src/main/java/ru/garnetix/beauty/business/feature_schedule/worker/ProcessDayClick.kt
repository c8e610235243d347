package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

internal suspend fun processDayClick(
    prevState: WorkerScheduleState,
    monthIndex: Int,
    dayIndex: Int
): WorkerScheduleState {

    val monthsData = prevState.monthsData.copy()

    // dayIndex % 7 is the weekday column; for example, day 9 falls in column 2.
    monthsData.months[monthIndex].apply {
        days[dayIndex].selected = !days[dayIndex].selected
        days[dayIndex].updateState()

        // The weekday is selected when every day of this month in its column is selected
        week[dayIndex % 7].selected = days.filter { it.dayIndex == dayIndex % 7 }
            .all { it.selected || !it.currentMonth }
    }

    // Any day click clears an earlier error.
    return prevState.copy(
        monthsData = monthsData,
        isError = false,
        errorMessage = null
    )
}
