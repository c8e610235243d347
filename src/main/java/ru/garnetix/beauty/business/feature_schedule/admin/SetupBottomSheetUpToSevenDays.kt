/*
 * Selects the up-to-seven-days bottom sheet on a copy of the schedule state, and decides whether
 * it shows from the banner status stored for the current project.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState
import ru.garnetix.beauty.business.feature_schedule.common.TypeBottomSheet

internal class SetupBottomSheetUpToSevenDays(private val model: ScheduleViewModel) :
    suspend (ScheduleState) -> ScheduleState {
    override suspend fun invoke(state: ScheduleState): ScheduleState {
        // The sheet shows unless the stored status is 7L: status 0 gives true, and status 7 gives
        // false.
        return state.copy(
            typeInfoBottomSheet = TypeBottomSheet.UpToSevenDays,
            showInfoBottomSheet = model.repository.getStatusBannerSchedule(model.project.id) != 7L
        )
    }
}
