/*
 * Hides the month picker and scrolls to the chosen month, where month is 1-based and indexes
 * state.monthsData.months at month - 1. Month 1 is special-cased: the picker gets position 1 while
 * the scroll goes to 0.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import androidx.compose.foundation.ScrollState
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleIntent
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

internal suspend fun hideMonthPickerAndScroll(
    fragment: WorkerScheduleFragment,
    month: Int,
    state: WorkerScheduleState,
    scrollState: ScrollState
) {
    // For month 3 this is months[2].y. A month outside the list falls back to 0 because getOrNull
    // returns null.
    val currentMonthPos = if (month == 1) {
        1
    } else {
        state.monthsData.months.getOrNull(month - 1)?.y ?: 0
    }

    fragment.viewModel.sendIntent(WorkerScheduleIntent.HideMonthPicker(currentMonthPos))

    // Same lookup as above, except month 1 maps to 0 here rather than 1, so the scroll lands at
    // the very top.
    val monthPosition = if (month == 1) {
        0
    } else {
        state.monthsData.months.getOrNull(month - 1)?.y ?: 0
    }

    scrollState.scrollTo(monthPosition)
}
