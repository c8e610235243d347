/*
 * Switches the worker schedule state to the OneDay info sheet, using the current project's stored
 * banner status to decide whether the sheet is visible.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_schedule.common.TypeBottomSheet
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

fun oneDayBottomSheetUpdate(
    state: WorkerScheduleState,
    model: WorkerScheduleViewModel
) : WorkerScheduleState{

    // The sheet shows unless the stored status equals the current days-before-last-working-day
    // count, so a matching value keeps it hidden.
    val oneDayBanner =
        model.repository.getStatusBannerSchedule(model.project.id) != GlobalScope.daysBeforeLastWorkingDay().toLong()

    return state.copy(
        typeInfoBottomSheet = TypeBottomSheet.OneDay,
        showInfoBottomSheet = oneDayBanner
    )
}
