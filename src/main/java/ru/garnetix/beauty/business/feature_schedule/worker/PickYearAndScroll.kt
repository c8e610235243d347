/*
 * Sends a PickYear intent for the given year and month, pauses 600 ms, then scrolls to the y of
 * months[month - 1] in the passed state, or to 0 when that index is missing.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.delay
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleIntent
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

internal suspend fun pickYearAndScroll(
    fragment: WorkerScheduleFragment,
    year: Int,
    month: Int,
    scrollState: ScrollState,
    state: WorkerScheduleState
) {
    fragment.viewModel.sendIntent(WorkerScheduleIntent.PickYear(year, month))

    delay(600)

    val monthPosition = state.monthsData.months.getOrNull(month - 1)?.y ?: 0
    scrollState.scrollTo(monthPosition)
}
