/*
 * Reducer that returns a shallow copy of the schedule state with every field unchanged.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

internal class ScheduleViewModelProcessLoadData : suspend (ScheduleState) -> ScheduleState {

    override suspend fun invoke(state: ScheduleState): ScheduleState {
        return state.copy()
    }
}
