/*
 * Describes a time range as start and end values in milliseconds.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.mvi

import android.icu.util.Calendar
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * The default end is read from the current time each time an instance is built without an explicit
 * end.
 */
data class FilterPeriod(
    val startMillis: Long = DateUtil.getMillis(1, 0, 2020),
    val endMillis: Long = Calendar.getInstance().timeInMillis
)
