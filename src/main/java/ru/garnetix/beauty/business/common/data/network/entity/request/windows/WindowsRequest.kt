/*
 * Turns a MainPeriod and booking options into ordered string parameters for a windows request;
 * booleans become "1" or "0", lists become indexed keys, and some keys are added only for certain
 * option combinations.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.windows

import ru.garnetix.beauty.business.common.entity.period.MainPeriod

open class WindowsRequest(
    period: MainPeriod,
    slots: Boolean = true,
    step: Int = 0,
    rounding: Int = 0,
    duration: Int = 0,
    employees: List<Int>? = null,
    onlineBookingEnabled: Boolean = false,
    isSticking: Boolean = false,
    fakePercent: Int = 0,
    services: List<Int> = emptyList(),
) : LinkedHashMap<String, String>() {

    init {
        put("begin", period.start)
        put("end", period.end)
        put("group", "0")
        put("round", rounding.toString())

        // Each id gets its own indexed key, e.g. [5, 9] gives masters[0]=5 and masters[1]=9; a
        // null or empty list adds none.
        employees?.forEachIndexed { index, employeeId ->
            put("masters[${index}]", employeeId.toString())
        }
        if (onlineBookingEnabled) put("online_settings", "1") else put("online_settings", "0")
        // use_time_period is the inverse of slots, and step and is_sticking are sent only in slot
        // mode.
        if (slots) put("use_time_period", "0") else put("use_time_period", "1")

        if (slots) {
            put("step", step.toString())
            if (isSticking) put("is_sticking", "1") else put("is_sticking", "0")
        }

        // A zero or negative fakePercent leaves the key out.
        if (fakePercent > 0) put("fake_percent", fakePercent.toString())
        // Duration is only sent when no services are given
        if (services.isNotEmpty()) {
            services.forEachIndexed { index, serviceId ->
                put("services[${index}]", serviceId.toString())
            }
        } else {
            put("duration", duration.toString())
        }
    }
}
