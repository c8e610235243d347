/*
 * Returns a copy of the schedule state that selects the more-than-seven-days bottom sheet and
 * keeps the info sheet hidden.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState
import ru.garnetix.beauty.business.feature_schedule.common.TypeBottomSheet

internal class SetupBottomSheetMoreThenSevenDays : suspend (ScheduleState) -> ScheduleState {
    override suspend fun invoke(state: ScheduleState): ScheduleState {
        // The copy leaves every other state field unchanged.
        return state.copy(
            typeInfoBottomSheet = TypeBottomSheet.MoreThenSevenDays,
            showInfoBottomSheet = false
        )
    }
}
