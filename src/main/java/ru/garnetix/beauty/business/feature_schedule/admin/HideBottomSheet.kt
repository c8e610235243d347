/*
 * Copies the schedule state with the info bottom sheet hidden.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

internal fun hideBottomSheet(state: ScheduleState): ScheduleState = state.copy(
    showInfoBottomSheet = false
)
