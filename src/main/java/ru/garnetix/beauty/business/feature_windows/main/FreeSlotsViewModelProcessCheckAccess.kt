/*
 * Sets up the free-slots state after access is checked. It picks a sort order from the launch
 * arguments and settles the period to search. It then returns a copy of the state marked
 * available, holding both values.
 */
package ru.garnetix.beauty.business.feature_windows.main

import java.util.Calendar

import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Next7Days
import ru.garnetix.beauty.business.common.utils.addDaysToDate
import ru.garnetix.beauty.business.common.utils.createDate
import ru.garnetix.beauty.business.common.utils.toMidnight
import ru.garnetix.beauty.business.common.utils.toMillis
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsOrder
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState

internal fun FreeSlotsViewModel.processCheckAccess(
    state: FreeSlotsState,
    serviceId: Int,
    isSingleMode: Boolean,
    periodArg: MainPeriod?
): FreeSlotsState {
    // The order of the checks sets priority: a nonzero serviceId wins over single mode, so
    // serviceId 5 with isSingleMode true still sorts by service.
    val order = when {
        serviceId != 0 -> FreeSlotsOrder.ByService
        isSingleMode -> FreeSlotsOrder.ByDate
        else -> FreeSlotsOrder.ByEmployee
    }

    // With no period passed, a seven-day period built from the current calendar is used.
    val period = periodArg ?: Next7Days(Calendar.getInstance())
    // A period that already started in the past is moved to begin today
    if (period.start.toMillis().toMidnight() < System.currentTimeMillis()) {
        // Start is cut to midnight and compared with the current instant, so a period starting
        // today also counts as past and is reset.
        period.start = System.currentTimeMillis().createDate()
        // End is counted from the current time plus period.length() days, not from the old start.
        period.end = System.currentTimeMillis().addDaysToDate(period.length()).createDate()
    }
    return state.copy(
        isAvailable = true,
        period = period,
        orderBy = order
    )
}
