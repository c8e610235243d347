/*
 * Switches the worker state to the UpToOneDay info sheet, with visibility taken from the project's
 * stored banner status.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.feature_schedule.common.TypeBottomSheet
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

fun upToOneDayBottomSheetUpdate(
    state: WorkerScheduleState,
    model: WorkerScheduleViewModel
) : WorkerScheduleState {

    // Any stored status other than 0 shows the sheet, and 0 keeps it hidden.
    val upToOneDayBanner =
        model.repository.getStatusBannerSchedule(model.project.id) != 0L

    return state.copy(
        typeInfoBottomSheet = TypeBottomSheet.UpToOneDay,
        showInfoBottomSheet = upToOneDayBanner
    )
}
