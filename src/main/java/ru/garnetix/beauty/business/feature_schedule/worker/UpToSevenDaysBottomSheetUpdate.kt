/*
 * Switches the worker state to the UpToSevenDays info sheet, with visibility taken from the
 * project's stored banner status.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.feature_schedule.common.TypeBottomSheet
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

fun upToSevenDaysBottomSheetUpdate(
    state: WorkerScheduleState,
    model: WorkerScheduleViewModel
) : WorkerScheduleState {

    // The sheet stays hidden only when the stored status is exactly 7, and any other value,
    // including 0, shows it.
    val upToSevenDaysBanner =
        model.repository.getStatusBannerSchedule(model.project.id) != 7L

    return state.copy(
        typeInfoBottomSheet = TypeBottomSheet.UpToSevenDays,
        showInfoBottomSheet = upToSevenDaysBanner
    )
}
