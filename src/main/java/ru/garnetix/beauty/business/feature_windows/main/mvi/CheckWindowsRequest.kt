/*
 * Builds a windows request for the current period, with fixed query values for the step, the flags
 * and `masters[0]`.
 */
package ru.garnetix.beauty.business.feature_windows.main.mvi

import java.util.Calendar

import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.data.network.entity.request.windows.WindowsRequest

class CheckWindowsRequest : WindowsRequest(CustomPeriod(NowPeriod(Calendar.getInstance()))) {

    init {
        // `begin` and `end` come from a new `NowPeriod` with its own `Calendar.getInstance()`
        // call, separate from the one given to the parent constructor.
        put("begin", NowPeriod(Calendar.getInstance()).start)
        put("end", NowPeriod(Calendar.getInstance()).end)
        put("step", "30")
        put("online_settings", "0")
        put("duration", "0")
        put("round", "0")
        put("group", "0")
        put("use_time_period", "0")
        put("is_sticking", "0")
        put("masters[0]", "1")
    }

}
