/*
 * Returns a copy that sets the OneDay sheet type and shows the info bottom sheet only when the
 * banner status stored for the project differs from the current days-before-last-working-day
 * count.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState
import ru.garnetix.beauty.business.feature_schedule.common.TypeBottomSheet

internal fun ScheduleState.withBannerSchedule(
    viewModel: ScheduleViewModel,
) = copy(
    showInfoBottomSheet = viewModel.repository.getStatusBannerSchedule(
        companyId = viewModel.project.id,
    ) != GlobalScope.daysBeforeLastWorkingDay().toLong(),
    typeInfoBottomSheet = TypeBottomSheet.OneDay,
)
