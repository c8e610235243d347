/*
 * Produces a copy of the worker schedule state that selects the MoreThenSevenDays sheet type while
 * always keeping the info sheet hidden.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.feature_schedule.common.TypeBottomSheet
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

fun moreThenSevenDaysBottomSheetUpdate(
    state: WorkerScheduleState,
) : WorkerScheduleState {
    return state.copy(
        typeInfoBottomSheet = TypeBottomSheet.MoreThenSevenDays,
        showInfoBottomSheet = false
    )
}
