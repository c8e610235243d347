/*
 * Holds a millisecond date range for a filter plus a flag for whether it was changed; the default
 * end is derived from the current year and month when the object is built.
 */
package ru.garnetix.beauty.business.common.entity.certificate

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.utils.DateUtil

data class FilterPeriod(
        var start: Long = DateUtil.getMillis(1, 0, 2020),
        var end: Long = DateUtil.getMillis(
                DateUtil.getDaysOfMonth(DateUtil.getYearFromDate(System.currentTimeMillis()), DateUtil.getCalendarMonthFromDate(System.currentTimeMillis()), 1),
                DateUtil.getCalendarMonthFromDate(System.currentTimeMillis()),
                DateUtil.getYearFromDate(System.currentTimeMillis())),
        var changed: Boolean = false
) {
    /**
     * Until changed is true, the label shows the all-time string resource whatever start and end
     * hold; after that it joins both dotted dates with a hyphen.
     */
    val UIInterval get() = if (!changed) Beauty.getStr(R.string.for_all_time) else "${DateUtil.createDottedDate(start)}-${DateUtil.createDottedDate(end)}"
}
