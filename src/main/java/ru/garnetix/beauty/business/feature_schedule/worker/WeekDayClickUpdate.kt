package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

internal fun weekDayClickUpdate(
    state: WorkerScheduleState,
    monthPosition: Int,
    dayIndex: Int
): WorkerScheduleState {
    val data = state.monthsData.copy()
    // months and week are indexed directly, so an out-of-range position throws.
    val monthItem = data.months[monthPosition]

    monthItem.week[dayIndex].selected = !monthItem.week[dayIndex].selected
    // days are laid out in rows of 7, so every 7th day belongs to the toggled weekday
    monthItem.days.forEachIndexed { index, day ->
        if (index % 7 == dayIndex) {
            // Days outside the current month are never selected, even when their weekday is
            // switched on.
            day.selected = monthItem.week[dayIndex].selected && day.currentMonth
            day.updateState()
        }
    }

    return state.copy(monthsData = data)
}
