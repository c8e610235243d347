/*
 * Reducer that copies the schedule state, taking the out-of-main-screen flag from the init intent
 * and leaving every other field unchanged.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleIntent
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

internal class ScheduleViewModelProcessInit(
    private val intent: ScheduleIntent.InitIntent
) : suspend (ScheduleState) -> ScheduleState {

    override suspend fun invoke(state: ScheduleState): ScheduleState {
        return state.copy(outOffMainScreen = intent.outOfMainScreen)
    }
}
