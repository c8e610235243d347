/*
 * Flips, in place, the selected flag of the first filter worker with the given id, and an unknown
 * id leaves the workers unchanged.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

internal fun scheduleViewModelProcessWorkerCheck(
    state: ScheduleState,
    workerId: Int,
): ScheduleState {
    val workers = state.filterState.workers

    workers.find { it.id == workerId }?.apply {
        selected =
            workers.find { it.id == workerId }?.selected != true
    }

    return state.copy(
        filterState = state.filterState.copy(workers = workers)
    )
}
